/*
 * Flips the chat screen's optionsOpen flag, then opens a four-entry dialog. Each action receives
 * this command and reaches the screen through getScreen.
 */
package unnamed;

final class ShowOptionsCommand implements Action {
    private final FriendChatScreen screen;

    ShowOptionsCommand(FriendChatScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.optionsOpen = !this.screen.optionsOpen;
        // Labels and actions pair by index, so both arrays must keep four entries in the same
        // order.
        String[] labels = new String[]{"Biểu cảm", "Thêm bạn", "Đóng", "Đóng hết"};
        Action[] actions = new Action[4];
        actions[0] = new ChooseAction2(this);
        actions[1] = new InvokeAction(this);
        actions[2] = new RemoveItemAction(this);
        actions[3] = new ShowPlayerAction(this);
        this.screen.showDialog(labels, actions, this.screen.createCommand("Chọn"), this.screen.createSecondaryCommand("Đóng"), 0);
    }

    static FriendChatScreen getScreen(ShowOptionsCommand command) {
        return command.screen;
    }
}
