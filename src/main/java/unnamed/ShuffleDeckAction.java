package unnamed;

final class ShuffleDeckAction implements Action {
	private final ForgotPasswordAction owner;

	ShuffleDeckAction(ForgotPasswordAction action) {
		owner = action;
	}

	@Override
	public final void execute() {
		// Closes the question first, then starts login for the ForgotPasswordAction's owner.
		LoginScreen.dismissPopup();
		LoginScreen.beginLogin(owner.owner);
	}
}
