/*
 * Removes the session widget from the InviteAction's game screen, then sets the selection to -1.
 */
package unnamed;

final class ResetAction4 implements Action {
	private final InviteAction owner;

	ResetAction4(InviteAction outer) {
		owner = outer;
	}

	@Override
	public final void execute() {
		ScreenManager.getScreen(owner.game).removeItem(ScreenManager.getScreen(owner.game).session);
		ScreenManager.getScreen(owner.game).selected = -1;
	}
}
