package unnamed;

final class ResetDeckAction implements Action {
	private final ForgotPasswordAction owner;

	ResetDeckAction(ForgotPasswordAction action) {
		owner = action;
	}

	/**
	 * Only clears the login form. Unlike ShuffleDeckAction, it starts no login.
	 */
	@Override
	public final void execute() {
		LoginScreen.clearForm();
	}
}
