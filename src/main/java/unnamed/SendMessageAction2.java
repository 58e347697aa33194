/*
 * Reads the text of the selected session item, writes it into a packet built with arguments 0 and
 * 41, and sends it through NetworkManager. It then removes the session from the SwapAction's game
 * screen. The text must be read before the removal.
 */
package unnamed;

final class SendMessageAction2 implements Action {
	private final SwapAction owner;

	SendMessageAction2(SwapAction outer) {
		owner = outer;
	}

	@Override
	public final void execute() {
		String msg = ScreenManager.getScreen(owner.game).session.getItemText(ScreenManager.getScreen(owner.game).session.selected);
		Packet pk = new Packet(0, 41);
		TextRenderer.writeString(msg, pk);
		NetworkManager.sendPacket(pk);
		ScreenManager.getScreen(owner.game).removeItem(ScreenManager.getScreen(owner.game).session);
	}
}
