package unnamed;

final class ResetRoomAction2 implements Action {
	private final PlayerListAction owner;

	ResetRoomAction2(PlayerListAction action) {
		owner = action;
	}

	@Override
	public final void execute() {
		TableMenu.getScreen(owner.game).showScreen(TableMenu.getScreen(owner.game).currentScreen);
		// Reset to -1 after the screen is shown again, so nothing stays pending.
		TableMenu.getScreen(owner.game).pendingIndex = -1;
	}
}
