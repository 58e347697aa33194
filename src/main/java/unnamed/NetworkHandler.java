package unnamed;

/**
 * Per-game dispatcher of Liêng, installed by GameController.setKey: frames 4 (cards played, or
 * "f" when the play is refused) and 58 (a player's status byte). Other frame ids are ignored.
 */
public final class NetworkHandler extends MessageDispatcher {

    private static ItemMenuHandler handler;
    private static NetworkHandler instance;

    public final void onConnect() {
    }

    public final void onOpen() {
        GameController.currentScreen.showMessageWithRetry("Không thể kết nối., vui lòng thử lại sau");
    }

    public final void onClose() {
        handler.runAll();
    }

    protected final void handleMessage(Packet packet, int command) {
        switch (command) {
            case 4: {
                String name = TextRenderer.readString(packet);
                if (name.toLowerCase().equals("f")) {
                    handler.reset();
                    return;
                }
                byte[] bytes = TextRenderer.readBytes(packet);
                int[] values = new int[bytes.length];
                for (int i = 0; i < values.length; ++i) {
                    values[i] = bytes[i];
                }
                handler.setIndices(name, values);
                return;
            }
            case 58:
                handler.addCount(TextRenderer.readString(packet), packet.getBuffer().readByte());
                return;
            default:
        }
    }

    public static NetworkHandler getInstance() {
        if (instance == null) {
            instance = new NetworkHandler();
        }
        return instance;
    }

    public static void setHandler(ItemMenuHandler itemMenuHandler) {
        handler = itemMenuHandler;
    }
}
