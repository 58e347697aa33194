package unnamed;

/**
 * Per-game dispatcher of Liêng, installed by GameController.setKey: the frames PacketDispatcher
 * leaves to it that the Liêng table reads, 58 (a player's status byte) and 75 (a side bet offered
 * through "Cược biên", asked as on the Ba Cây table). Other frame ids are ignored.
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
            case 75:
                InviteDialog.getInstance().handleMessage(packet, command);
                return;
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
