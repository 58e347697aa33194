package unnamed;

/**
 * Per-game dispatcher of TLMN and Sâm Lốc, installed by GameController.setKey: frames 4 (cards
 * played, or "f" when the play is refused) and 58 (a player's status byte).
 */
public final class NetworkListener extends MessageDispatcher {
	private static ItemMenuHandler handler;
	private static NetworkListener instance;

	@Override
	public final void onOpen() {
		GameController.currentScreen.showMessageWithRetry("Không thể kết nối., vui lòng thử lại sau");
	}

	@Override
	public final void onClose() {
		// setHandler must run before any close arrives, or this dereferences null.
		handler.runAll();
	}

	@Override
	public final void onConnect() {
	}

	@Override
	protected final void handleMessage(Packet p, int cmd) {
		switch (cmd) {
			case 4: {
				String menuType = TextRenderer.readString(p);
				// "f" in either case clears the handler and reads nothing further from the packet.
				if (menuType.toLowerCase().equals("f")) {
					handler.reset();
					break;
				}
				byte[] raw = TextRenderer.readBytes(p);
				int[] codes = new int[raw.length];

				for (int i = 0; i < codes.length; ++i) {
					// Bytes widen with their sign, so a byte above 127 becomes negative, e.g. 0xC8
					// gives -56.
					codes[i] = raw[i];
				}

				handler.setIndices(menuType, codes);
				break;
			}
			case 58: {
				handler.addCount(TextRenderer.readString(p), p.getBuffer().readByte());
			}
		}

	}

	public static NetworkListener getInstance() {
		if (instance == null) {
			instance = new NetworkListener();
		}
		return instance;
	}

	public static void setHandler(ItemMenuHandler h) {
		handler = h;
	}
}
