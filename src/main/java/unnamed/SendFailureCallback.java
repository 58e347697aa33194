package unnamed;

/**
 * Runs when sending fails. It closes the front popup, then reports on the owner's screen.
 */
final class SendFailureCallback implements Action {

    private final ChangePasswordAction owner;

    SendFailureCallback(ChangePasswordAction owner) {
        this.owner = owner;
    }

    public void execute() {
        ChangePasswordScreen.dismissPopup();
        Owner.forParent(ChangePasswordAction.getOwner(owner)).showMessageWithRetry("Gửi tin nhắn thất bại");
    }

}
