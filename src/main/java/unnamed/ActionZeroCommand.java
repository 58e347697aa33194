/*
 * Action that sends code 0 through Network.sendCode; its GameListScreen argument is ignored.
 */
package unnamed;

final class ActionZeroCommand implements Action {
    ActionZeroCommand(GameListScreen outer) {
    }

    public final void execute() {
        Network.sendCode((byte) 0);
    }

}
