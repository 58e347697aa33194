/*
 * Action that sends code 13 through Network.sendCode; its GameListScreen argument is ignored.
 */
package unnamed;

final class ActionThirteenCommand implements Action {
    ActionThirteenCommand(GameListScreen outer) {
    }

    public final void execute() {
        Network.sendCode((byte) 13);
    }

}
