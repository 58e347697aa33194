/*
 * Closes the popup and, through the current screen's showMessageWithRetry, reports that the
 * message was sent.
 */
package unnamed;

final class SmsSendOkAction implements Action {
    private final PlayerListScreen2 screen;

    SmsSendOkAction(PlayerListScreen2 screen) {
        this.screen = screen;
    }

    public final void execute() {
        PlayerListScreen2.dismissPopup();
        GameController.currentScreen.showMessageWithRetry("Gửi tin nhắn thành công.");
    }
}
