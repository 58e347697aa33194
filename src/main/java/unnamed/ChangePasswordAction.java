package unnamed;

import main.MMidlet;

/** Send SMS request to change password. */
final class ChangePasswordAction implements Action {

    private final Owner owner;
    private final String oldPassword;
    private final String newPassword;

    ChangePasswordAction(Owner owner, String oldPassword, String newPassword) {
        this.owner = owner;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    public final void execute() {
        // Any popup is closed before sending. Both callbacks get this action so they can
        // reach the owner.
        ChangePasswordScreen.dismissPopup();
        // Syntax, user, old password and new password, separated by single spaces.
        String message =
                MMidlet.SMS_CHANGE_PASS_SYNTAX + " " + LoginScreen.currentUser
                        + " " + oldPassword + " " + newPassword;
        MMidlet.sendSMS(message,
                MMidlet.SMS_CHANGE_PASS_NUMBER,
                new SendSuccessCallback(this),
                new SendFailureCallback(this));
    }

    static Owner getOwner(ChangePasswordAction action) {
        return action.owner;
    }
}
