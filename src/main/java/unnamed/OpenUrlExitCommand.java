/*
 * Action that clears the current screen's visibleFlag, passes app.playerName to platformRequest,
 * then calls MMidlet.exit. An exception from platformRequest skips exit and is swallowed.
 */
package unnamed;

import main.MMidlet;

final class OpenUrlExitCommand implements Action {
    private final GameController app;

    OpenUrlExitCommand(GameController app) {
        this.app = app;
    }

    public final void execute() {
        // Unlock the current screen
        GameController.currentScreen.visibleFlag = false;
        try {
            MMidlet.getInstance().platformRequest(this.app.playerName);
            MMidlet.getInstance().exit();
        } catch (Exception e) {
        }
    }

}
