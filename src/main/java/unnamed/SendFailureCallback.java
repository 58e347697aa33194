package unnamed;

/**
 * Runs when sending fails. It closes the screen, then reports to the owner's parent.
 */
final class SendFailureCallback implements Action {

    private final ChangePasswordAction owner;

    SendFailureCallback(ChangePasswordAction owner) {
        this.owner = owner;
    }

    public void execute() {
        ChangePasswordScreen.close();
        Owner.forParent(ChangePasswordAction.getParent(owner)).showMessage("Gửi tin nhắn thất bại");
    }

}
