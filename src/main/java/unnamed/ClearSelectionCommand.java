package unnamed;

final class ClearSelectionCommand implements Action {
    private final PlayerListCommand listScreen;

    ClearSelectionCommand(PlayerListCommand owner) {
        this.listScreen = owner;
    }

    public final void execute() {
        MenuCommand.getInstance(PlayerListCommand.getScreen(this.listScreen)).removeItem(
            MenuCommand.getInstance(PlayerListCommand.getScreen(this.listScreen)).filterList);
        MenuCommand.getInstance(PlayerListCommand.getScreen(this.listScreen)).selectedIndex = -1;
    }

}
