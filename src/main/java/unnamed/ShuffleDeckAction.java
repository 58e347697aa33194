package unnamed;

final class ShuffleDeckAction implements Action {
	private final ForgotPasswordAction owner;

	ShuffleDeckAction(ForgotPasswordAction action) {
		owner = action;
	}

	@Override
	public final void execute() {
		// Clears the form first, then starts login for the ForgotPasswordAction's owner.
		LoginScreen.clearForm();
		LoginScreen.beginLogin(owner.owner);
	}
}
