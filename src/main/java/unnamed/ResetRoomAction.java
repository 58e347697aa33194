package unnamed;

final class ResetRoomAction implements Action {
	private final SwapAction owner;

	ResetRoomAction(SwapAction action) {
		owner = action;
	}

	@Override
	public final void execute() {
		// Reset to -1 after the screen is shown again, so nothing stays pending.
		TableMenu.getScreen(owner.game).showScreen(TableMenu.getScreen(owner.game).currentScreen);
		TableMenu.getScreen(owner.game).pendingIndex = -1;
	}
}
