/*
 * Action that sends code 1 through Network.sendCode; its GameListScreen argument is ignored.
 */
package unnamed;

final class ActionOneCommand implements Action {
    ActionOneCommand(GameListScreen outer) {
    }

    public final void execute() {
        Network.sendCode((byte) 1);
    }

}
