package unnamed;

/**
 * Runs when sending succeeds. It closes the front popup, then reports on the owner's screen.
 */
final class SendSuccessCallback implements Action {

    private final ChangePasswordAction owner;
    SendSuccessCallback(ChangePasswordAction owner) {
        this.owner = owner;
    }

    public void execute() {
        ChangePasswordScreen.dismissPopup();
        Owner.forParent(ChangePasswordAction.getOwner(owner)).showMessageWithRetry("Gửi tin nhắn thành công");
    }
}
