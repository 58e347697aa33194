package unnamed;

/** Shown when the invite SMS could not be sent. */
final class SendFailedAction implements Action {
    private final GiftScreen screen;

    SendFailedAction(GiftScreen s) {
        this.screen = s;
    }

    public final void execute() {
        // Closes the front popup first, then shows the retry message for the failed send.
        GiftScreen.dismissPopup();
        screen.showMessageWithRetry("Không thể gửi tặng");
    }
}
