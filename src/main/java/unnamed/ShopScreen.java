package unnamed;

/**
 * Lists the other players of the table; "Thêm bạn" opens the add-friend screen for the pick.
 */
final class ShopScreen implements Action {
    private final MenuScreen screen;

    ShopScreen(MenuScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        if (this.screen.otherPlayers().size() == 0) {
            this.screen.showMessageWithRetry("Không có người chơi");
            return;
        }
        this.screen.showList(this.screen.otherPlayers(), 0, new Command2("Thêm bạn", new CreateGroupCommand(this)), new Command2(UiStrings.getCloseLabel(), new CloseSelectionCommand(this)), new Command2("", new CancelSelectionCommand(this)), new NoOpCommand(this));
    }

    static MenuScreen getOwner(ShopScreen shopScreen) {
        return shopScreen.screen;
    }
}
