/*
 * Opens the options menu of a FriendListScreen. It flips optionsOpen, pairs eight labels with
 * eight actions by index and shows them as a dialog with select and close commands, starting on
 * the first entry.
 */
package unnamed;

final class MenuOpenHandler implements Action {

    private final FriendListScreen owner;

    MenuOpenHandler(FriendListScreen friendListScreen) {
        this.owner = friendListScreen;
    }

    @Override
    public final void execute() {
        this.owner.optionsOpen = !this.owner.optionsOpen;
        String[] menuItems = new String[]{
                "Xem chi tiết",
                "Cập nhật",
                "Gửi tin nhắn",
                "Xoá",
                "Chuyển xu",
                "Thêm bạn",
                "Tặng game",
                "Góp ý"
        };
        // Sized from the label array so that entry i of menuItems runs menuActions[i]; both arrays
        // must keep the same order.
        Action[] menuActions = new Action[menuItems.length];
        menuActions[0] = new ChatFriendAction(this);
        menuActions[1] = new RefreshListAction(this);
        menuActions[2] = new OpenSelectedItemAction(this);
        menuActions[3] = new SendItemRequestAction(this);
        menuActions[4] = new ShowListAction(this);
        menuActions[5] = new OpenGameScreenAction(this);
        menuActions[6] = new OpenScreenAction(this);
        menuActions[7] = new OpenSceneAction(this);
        this.owner.showDialog(menuItems, menuActions, this.owner.createCommand(UiStrings.getSelectLabel()), this.owner.createSecondaryCommand(UiStrings.getCloseLabel()), 0);
    }

    /**
     * Returns the screen a handler was built for; the menu actions above receive the handler
     * rather than the screen.
     */
    static FriendListScreen getOwner(MenuOpenHandler handler) {
        return handler.owner;
    }
}
