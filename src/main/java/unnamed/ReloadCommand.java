/*
 * Opens the change-password screen for whatever ProgressScreen.getScreen returns for the held
 * screen.
 */
package unnamed;

final class ReloadCommand implements Action {
	private final ProgressScreen screen;

	ReloadCommand(final ProgressScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public final void execute() {
		GameController.instance.showChangePasswordScreen(ProgressScreen
				.getScreen(this.screen));
	}
}
