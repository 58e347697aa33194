package unnamed;

/**
 * "Xóa" on the message reader: deletes the message shown and closes the reader.
 */
final class DeleteAction implements Action {
    private final MessageListScreen screen;

    DeleteAction(MessageListScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        Network.sendBuyIn(this.screen.selectedIndex);
        GameController.getInstance().removeScreen(this.screen);
        GameController.screenChanged = false;
        GameController.currentScreen.showMessage();
    }
}
