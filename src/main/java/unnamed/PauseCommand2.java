/*
 * Opens the controller's confirm screen; the menu argument is not kept.
 */
package unnamed;

final class PauseCommand2 implements Action {
	PauseCommand2(final TopPlayerMenu menu) {
	}

	@Override
	public final void execute() {
		GameController.instance.showConfirmScreen();
	}
}
