/*
 * Sends code 14 through Network.sendCode; the screen argument is ignored.
 */
package unnamed;

final class OpenHelpAction implements Action {
    public final void execute() {
        Network.sendCode((byte) 14);
    }

    OpenHelpAction(GameListScreen screen) {

    }
}
