package unnamed;

/**
 * Runs when sending succeeds. It closes the screen, then reports to the owner's parent.
 */
final class SendSuccessCallback implements Action {

    private final ChangePasswordAction owner;
    SendSuccessCallback(ChangePasswordAction owner) {
        this.owner = owner;
    }

    public void execute() {
        ChangePasswordScreen.close();
        Owner.forParent(ChangePasswordAction.getParent(owner)).showMessage("Gửi tin nhắn thành công");
    }
}
