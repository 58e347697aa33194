/*
 * Checks the change-password fields in order: any empty field gives the not-enough-info message,
 * and a new password unlike its confirmation gives a mismatch message. Otherwise a
 * ChangePasswordAction is built with the old and new texts and run at once.
 */
package unnamed;

/**
 * "Đổi" on the change-password screen: checks the three fields, then sends the change by SMS.
 */
final class Owner implements Action {
    private final ChangePasswordScreen screen;

    Owner(ChangePasswordScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        String oldPassword = this.screen.oldPassword.getText();
        String newPassword = this.screen.newPassword.getText();
        // Emptiness is tested first, so new "abc" with an empty confirmation reports missing
        // information, not a mismatch.
        if (oldPassword.equals("") || newPassword.equals("") || this.screen.confirmPassword.getText().equals("")) {
            this.screen.showMessageWithRetry(UiStrings.getNotEnoughInfoMessage());
        } else if (!newPassword.equals(this.screen.confirmPassword.getText())) {
            this.screen.showMessageWithRetry("Mật khẩu và mật khẩu xác nhận không khớp");
        } else {
            new ChangePasswordAction(this, oldPassword, newPassword).execute();
        }
    }

    static ChangePasswordScreen forParent(Owner owner) {
        return owner.screen;
    }
}
