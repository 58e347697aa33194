package unnamed;

/** Shown when the invite SMS was sent. */
final class SendSuccessAction implements Action {
    private final GiftScreen screen;

    SendSuccessAction(GiftScreen s) {
        this.screen = s;
    }

    public final void execute() {
        MenuPanel.dismissPopup();
        screen.showMessageWithRetry("Gửi tặng thành công");
    }
}
