package unnamed;

final class SendMessageAction2 implements Action {
	private final SwapAction owner;

	SendMessageAction2(SwapAction outer) {
		owner = outer;
	}

	/**
	 * Sends the selected list item as a string in packet 41, then shows the current screen again.
	 */
	@Override
	public final void execute() {
		String msg = TableMenu.getScreen(owner.game).currentScreen.itemAt(TableMenu.getScreen(owner.game).currentScreen.selectedIndex);
		Packet pk = new Packet(0, 41);
		TextRenderer.writeString(msg, pk);
		NetworkManager.sendPacket(pk);
		TableMenu.getScreen(owner.game).showScreen(TableMenu.getScreen(owner.game).currentScreen);
	}
}
