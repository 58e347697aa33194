package unnamed;

import main.GameCanvas;

// Sends seven strings from GameCanvas.resources in a packet of type 45, then shows a wait message
final class SendChatListCommand implements Action {
	private final ProgressScreen screen;

	SendChatListCommand(final ProgressScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public final void execute() {
		final String[] values = {
			GameCanvas.resources.firstEntry,
			GameCanvas.resources.secondEntry,
			GameCanvas.resources.thirdEntry,
			GameCanvas.resources.fourthEntry,
			GameCanvas.resources.fifthEntry,
			GameCanvas.resources.sixthEntry,
			GameCanvas.resources.seventhEntry
		};
		final Packet packet = new Packet(0, 45);
		// The count is written as a short ahead of the strings so the receiver knows how many
		// strings follow.
		TextRenderer.writeShortValue((short) values.length, packet);
		for (int i = 0; i < values.length; ++i) {
			TextRenderer.writeString(values[i], packet);
		}
		NetworkManager.sendPacket(packet);
		ProgressScreen.getScreen(this.screen).showMessage("Xin chờ");
	}
}
