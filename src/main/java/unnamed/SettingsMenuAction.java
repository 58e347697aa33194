/*
 * Marks the login screen's options dialog open and shows three options with Select and Close keys,
 * the first highlighted; each action sits at its label's index and reaches the screen back through
 * the static getScreen.
 */
package unnamed;

/**
 * "Menu" of the login screen: register, recover a forgotten password, quit.
 */
final class SettingsMenuAction implements Action {
    private final LoginScreen screen;

    SettingsMenuAction(LoginScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.optionsOpen = true;
        String[] labels = new String[]{UiStrings.getRegisterLabel(), "Quên mật khẩu", UiStrings.getExitLabel()};
        Action[] actions = new Action[]{new OpenRegisterAction(this), new OpenInputBarAction(this), new QuitAction(this)};
        this.screen.showDialog(labels, actions, this.screen.createCommand(UiStrings.getSelectLabel()), this.screen.createSecondaryCommand(UiStrings.getCloseLabel()), 0);
    }

    static LoginScreen getScreen(SettingsMenuAction menu) {
        return menu.screen;
    }
}
