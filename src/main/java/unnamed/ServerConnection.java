/*
 * Singleton dispatcher that decodes server messages by type and passes the fields to a static
 * ItemMenuHandler. Type 5 carries a byte and, unless the byte is -1, a name. Types 48, 58, 59, 60
 * and 61 carry descriptions, counts, long values, keys and ranges. setHandler must be called
 * before any message or onClose arrives, since handler is used directly. onOpen shows a
 * connection-failure message with retry, and unknown types are ignored.
 */
package unnamed;

public final class ServerConnection extends MessageDispatcher {
    private static ServerConnection instance = null;
    private static ItemMenuHandler handler;

    public final void onOpen() {
        GameController.currentScreen.showMessageWithRetry("Không thể kết nối., vui lòng thử lại sau");
    }

    public final void onClose() {
        handler.runAll();
    }

    public final void onConnect() {
    }

    @Override
    protected final void handleMessage(Packet packet, int msgType) {
        byte b;
        long l;
        switch (msgType) {
            case 5:
                // A byte of -1 calls start and no name is read. Any other value is read as the
                // count that follows a name.
                if ((b = packet.getBuffer().readByte()) == -1) {
                    handler.start();
                    return;
                } else {
                    handler.setCount(TextRenderer.readString(packet), b);
                    return;
                }
            case 48:
                handler.setDescription(TextRenderer.readString(packet));
                return;
            case 58:
                handler.addCount(TextRenderer.readString(packet), packet.getBuffer().readByte());
                return;
            case 59:
                // A negative value is read but its name is not, and the message is dropped.
                if ((l = TextRenderer.readLong(packet)) > -1) {
                    handler.setLongValue(TextRenderer.readString(packet), l);
                    return;
                }
                return;
            case 60:
                handler.setLongKey(TextRenderer.readLong(packet), TextRenderer.readString(packet));
                return;
            case 61:
                handler.setRange(TextRenderer.readString(packet), TextRenderer.readLong(packet), TextRenderer.readLong(packet));
                return;
            default:
        }
    }

    public static ServerConnection getInstance() {
        if (instance == null) {
            instance = new ServerConnection();
        }
        return instance;
    }

    public static void setHandler(ItemMenuHandler itemMenuHandler) {
        handler = itemMenuHandler;
    }
}
