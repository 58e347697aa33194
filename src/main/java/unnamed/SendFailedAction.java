package unnamed;

/** Shown when the invite SMS could not be sent. */
final class SendFailedAction implements Action {
    private final InviteScreen screen;

    SendFailedAction(InviteScreen s) {
        this.screen = s;
    }

    public final void execute() {
        // Shows the waiting state first, then the retry message for the failed send.
        InviteScreen.showWaiting();
        screen.showMessageWithRetry("Không thể gửi tặng");
    }
}
