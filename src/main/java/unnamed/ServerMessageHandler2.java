/*
 * Dispatcher subclass that feeds server messages to one static ItemMenuHandler. Message 79 either
 * resets the handler or sets two indices for a user name, and message 58 adds a count for a name;
 * other ids are ignored. onClose calls runAll, and onOpen shows a retry message on the current
 * screen. setHandler must run before any message or close event, since each use dereferences the
 * handler.
 */
package unnamed;

public final class ServerMessageHandler2 extends MessageDispatcher {
    private static ItemMenuHandler handler;

    protected final void handleMessage(Packet packet, int messageId) {
        switch (messageId) {
            case 79: {
                String username = TextRenderer.readString(packet);
                // A lone "f" resets the handler
                if (username.toLowerCase().equals("f")) {
                    handler.reset();
                } else {
                    int idA = packet.getBuffer().readValue();
                    int idB = packet.getBuffer().readValue();
                    handler.setIndices(username, new int[]{idA, idB});
                }
                break;
            }
            // The string is read before the value because Java evaluates arguments left to right,
            // which matches their order in the packet.
            case 58: handler.addCount(
                TextRenderer.readString(packet),
                packet.getBuffer().readValue()
            );
        }
    }

    public static void setHandler(ItemMenuHandler handler) {
        ServerMessageHandler2.handler = handler;
    }


    public final void onOpen() {
        GameController.currentScreen.showMessageWithRetry("Không thể kết nối., vui lòng thử lại sau");
    }

    public final void onClose() {
        handler.runAll();
    }

    public final void onConnect() {}

}
