/*
 * OK action of LoginScreen.submitLogin's empty-fields message; execute goes through the static
 * LoginScreen.dismissPopup.
 */
package unnamed;

/** Dismisses the current popup. */
final class ResetCommand implements Action {
    private final LoginScreen screen;
    ResetCommand(LoginScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        LoginScreen.dismissPopup();
    }

}
