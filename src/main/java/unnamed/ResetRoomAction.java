/*
 * Removes the session widget from the SwapAction's game screen, then sets the selection to -1.
 */
package unnamed;

final class ResetRoomAction implements Action {
	private final SwapAction owner;

	ResetRoomAction(SwapAction action) {
		owner = action;
	}

	@Override
	public final void execute() {
		ScreenManager.getScreen(owner.game).removeItem(ScreenManager.getScreen(owner.game).session);
		ScreenManager.getScreen(owner.game).selected = -1;
	}
}
