/*
 * Singleton dispatcher that passes two server commands to a static ItemMenuHandler set through
 * setHandler, which must be set before any message or close arrives. Connection close runs
 * handler.runAll.
 */
package unnamed;

public final class ServerMessageHandler extends MessageDispatcher {

    private static ItemMenuHandler handler;
    private static ServerMessageHandler instance;

    public final void onOpen() {
        GameController.currentScreen.showMessageWithRetry("Không thể kết nối., vui lòng thử lại sau");
    }

    public final void onClose() {
        handler.runAll();
    }

    public final void onConnect() {
    }

    protected final void handleMessage(Packet packet, int command) {
        String value;
        switch (command) {
            case 4:
                // In command 4, the string "f" in any case resets the handler; otherwise the byte
                // array is widened to ints, and since Java bytes are signed, values above 127 come
                // out negative.
                if ((value = TextRenderer.readString(packet)).toLowerCase().equals("f")) {
                    handler.reset();
                    return;
                }

                byte[] bytes = TextRenderer.readBytes(packet);
                int[] values = new int[bytes.length];

                for (int i = 0; i < values.length; ++i) {
                    values[i] = bytes[i];
                }

                handler.setIndices(value, values);
                return;
            case 58:
                handler.addCount(TextRenderer.readString(packet), packet.getBuffer().readByte());
                break;
            default:
        }
    }

    public static ServerMessageHandler getInstance() {
        if (instance == null) {
            instance = new ServerMessageHandler();
        }

        return instance;
    }

    public static void setHandler(ItemMenuHandler newHandler) {
        handler = newHandler;
    }
}
