package unnamed;

/**
 * Singleton dispatcher of the Bài Cào table: the side-bet frame 75 and the bet frames the table
 * screen reads (5, 48, 59, 60, 61, laid out as for Xì Tố); other frame ids are ignored.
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
                return;
            }
            case 5: {
                // A byte of -1 means the card could not be drawn; no name follows it.
                byte card = payload.getBuffer().readByte();
                if (card == -1) {
                    client.start();
                } else {
                    client.setCount(TextRenderer.readString(payload), card);
                }
                return;
            }
            case 48:
                client.setDescription(TextRenderer.readString(payload));
                return;
            case 59: {
                // A negative amount carries no name.
                long amount = TextRenderer.readLong(payload);
                if (amount > -1) {
                    client.setLongValue(TextRenderer.readString(payload), amount);
                }
                return;
            }
            case 60:
                client.setLongKey(TextRenderer.readLong(payload), TextRenderer.readString(payload));
                return;
            case 61:
                // The name comes before the two amounts on the wire.
                client.setRange(TextRenderer.readString(payload), TextRenderer.readLong(payload), TextRenderer.readLong(payload));
                return;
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
