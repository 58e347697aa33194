package unnamed;

import main.MMidlet;

/**
 * "Thoát" in the login menu: quits the program.
 */
final class QuitAction implements Action {
    QuitAction(SettingsMenuAction menu) {
    }

    public final void execute() {
        MMidlet.getInstance().exit();
    }
}
