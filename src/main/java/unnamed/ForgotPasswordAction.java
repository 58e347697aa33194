package unnamed;

/**
 * "Thực hiện" on the login input bar: asks before reconnecting to recover the password of the
 * account typed in the bar.
 */
final class ForgotPasswordAction implements Action {
    final LoginScreen owner;

    ForgotPasswordAction(LoginScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        if (this.owner.textBuffer.getText().trim().equals("")) {
            this.owner.showMessageWithRetry(UiStrings.getNotEnoughInfoMessage());
            return;
        }
        this.owner.showMessageWithActions("Lấy lại mật khẩu cho tài khoản " + this.owner.textBuffer.getText() + "?", new Command2(UiStrings.getOkLabel(), new ShuffleDeckAction(this)), new Command2(UiStrings.getCancelLabel(), new ResetDeckAction(this)), null);
    }
}
