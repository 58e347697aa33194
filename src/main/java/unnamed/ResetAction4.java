package unnamed;

final class ResetAction4 implements Action {
	private final InviteAction owner;

	ResetAction4(InviteAction outer) {
		owner = outer;
	}

	@Override
	public final void execute() {
		TableMenu.getScreen(owner.game).showScreen(TableMenu.getScreen(owner.game).currentScreen);
		// Reset to -1 after the screen is shown again, so nothing stays pending.
		TableMenu.getScreen(owner.game).pendingIndex = -1;
	}
}
