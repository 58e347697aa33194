package unnamed;

final class ActionZeroCommand implements Action {
    ActionZeroCommand(GameListScreen outer) {
    }

    public final void execute() {
        GameCommand.sendSignal((byte) 0);
    }

}
