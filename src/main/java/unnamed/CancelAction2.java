/*
 * Sends code 16 through Network.sendCode; the screen argument is ignored.
 */
package unnamed;

final class CancelAction2 implements Action {
    public final void execute() {
        Network.sendCode((byte) 16);
    }

    CancelAction2(GameListScreen screen) {

    }
}
