package unnamed;

final class ResetDeckAction implements Action {
	private final ForgotPasswordAction owner;

	ResetDeckAction(ForgotPasswordAction action) {
		owner = action;
	}

	/**
	 * Only closes the question. Unlike ShuffleDeckAction, it starts no login.
	 */
	@Override
	public final void execute() {
		LoginScreen.dismissPopup();
	}
}
