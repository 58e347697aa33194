/*
 * Removes the session widget from the PlayerListAction's game screen, then sets the selection to
 * -1.
 */
package unnamed;

final class ResetRoomAction2 implements Action {
	private final PlayerListAction owner;

	ResetRoomAction2(PlayerListAction action) {
		owner = action;
	}

	@Override
	public final void execute() {
		ScreenManager.getScreen(owner.game).removeItem(ScreenManager.getScreen(owner.game).session);
		ScreenManager.getScreen(owner.game).selected = -1;
	}
}
