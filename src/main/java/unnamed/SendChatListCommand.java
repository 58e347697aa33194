/*
 * Packs the profile fields held in GameCanvas.resources into one outgoing packet, then puts the
 * progress screen into a retryable wait state.
 */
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
			GameCanvas.resources.name,
			GameCanvas.resources.phone,
			GameCanvas.resources.email,
			GameCanvas.resources.birthDate,
			GameCanvas.resources.address,
			GameCanvas.resources.city,
			GameCanvas.resources.bio
		};
		final Packet packet = new Packet(0, 45);
		// A short count goes first, so the receiver knows how many strings follow; here it is 7.
		TextRenderer.writeShortValue((short) values.length, packet);
		for (int i = 0; i < values.length; ++i) {
			TextRenderer.writeString(values[i], packet);
		}
		NetworkManager.sendPacket(packet);
		// The wait message appears only after the packet has been handed to NetworkManager.
		ProgressScreen.getScreen(this.screen).showMessageWithRetry("Xin chờ");
	}
}
