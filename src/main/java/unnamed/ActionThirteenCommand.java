package unnamed;

final class ActionThirteenCommand implements Action {
    ActionThirteenCommand(GameListScreen outer) {
    }

    public final void execute() {
        GameCommand.sendSignal((byte) 13);
    }

}
