package unnamed;

final class RefreshListCommand implements Action {
    private final PlayerListCommand listScreen;

    RefreshListCommand(PlayerListCommand owner) {
        this.listScreen = owner;
    }

    public final void execute() {
        MenuCommand.getInstance(PlayerListCommand.getScreen(this.listScreen)).filterList.command.action.execute();
    }

}
