/*
 * Runs the listener on the left key of the session, so this action acts just like pressing that
 * key.
 */
package unnamed;

final class PlayAction implements Action {
	private final PlayerListAction owner;

	PlayAction(PlayerListAction action) {
		owner = action;
	}

	@Override
	public final void execute() {
		ScreenManager.getScreen(owner.game).session.leftKey.listener.execute();
	}
}
