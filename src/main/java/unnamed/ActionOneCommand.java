package unnamed;

final class ActionOneCommand implements Action {
    ActionOneCommand(GameListScreen outer) {
    }

    public final void execute() {
        GameCommand.sendSignal((byte) 1);
    }

}
