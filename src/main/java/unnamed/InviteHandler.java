package unnamed;

/**
 * Singleton dispatcher that acts only on frame 75; other frame ids are ignored.
 */
public final class InviteHandler extends MessageDispatcher {

    private static ItemMenuHandler client;
    private static InviteHandler instance;

    public final void onConnect() {}

    public final void onOpen() {
        GameController.currentScreen.showMessageWithRetry("Không thể kết nối, vui lòng thử lại sau");
    }

    public final void onClose() {
        // setClient must have been called before a close arrives, or this dereferences null.
        client.runAll();
    }

    protected final void handleMessage(Packet payload, int frameId) {
        switch (frameId) {
            case 75: {
                // Frame 75 carries a string username followed by an int amount, read in that
                // order.
                String username = TextRenderer.readString(payload);
                int money = TextRenderer.readInt(payload);
                System.out.println("money = " + money);
                GameController.currentScreen.showMessageWithActions(
                        username + " mời bạn cược biên " + money + " Xu. Bạn có đồng ý?",
                        new Command2("Có", new Network(this, username, money)),
                        new Command2("Không", new SendCodeCommand(this, username, money)),
                        null
                );
            }
        }
    }

    public static InviteHandler getInstance() {
        // Lazy creation without synchronization; intended for a single calling thread.
        if (instance == null) {
            instance = new InviteHandler();
        }

        return instance;
    }

    public static void setClient(ItemMenuHandler client) {
        InviteHandler.client = client;
    }
}
