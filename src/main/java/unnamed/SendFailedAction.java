package unnamed;

/** Shown when the invite SMS could not be sent. */
final class SendFailedAction implements Action {
    private final GiftScreen screen;

    SendFailedAction(GiftScreen s) {
        this.screen = s;
    }

    public final void execute() {
        // Shows the waiting state first, then the retry message for the failed send.
        GiftScreen.showWaiting();
        screen.showMessageWithRetry("Không thể gửi tặng");
    }
}
