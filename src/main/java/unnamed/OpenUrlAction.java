/*
 * Hides the current screen, passes the lobby's playerName to the MIDlet's platformRequest, then
 * exits the MIDlet.
 */
package unnamed;

import main.MMidlet;

final class OpenUrlAction implements Action {
    private final GameController lobby;

    OpenUrlAction(GameController lobby) {
        this.lobby = lobby;
    }

    public final void execute() {
        GameController.currentScreen.visibleFlag = false;
        try {
            MMidlet.getInstance().platformRequest(lobby.playerName);
            // exit runs only if platformRequest returns normally. An exception from either call is
            // swallowed, and the screen stays hidden.
            MMidlet.getInstance().exit();
        }
        catch (Exception exception) {
            // a failed platform request is ignored
        }
    }
}
