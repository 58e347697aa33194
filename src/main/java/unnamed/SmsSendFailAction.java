/*
 * Closes the popup and, through the current screen's showMessageWithRetry, reports that sending
 * the message failed.
 */
package unnamed;

final class SmsSendFailAction implements Action {
    private final PlayerListScreen2 screen;

    SmsSendFailAction(PlayerListScreen2 screen) {
        this.screen = screen;
    }

    public final void execute() {
        PlayerListScreen2.dismissPopup();
        GameController.currentScreen.showMessageWithRetry("Gửi tin nhắn thất bại.");
    }
}
