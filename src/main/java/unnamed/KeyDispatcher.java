/*
 * Handles server messages for one dispatcher. On open it shows a can't-connect notice with a retry
 * option, and on close it runs the static handler stored by setHandler. Message 75 becomes a
 * yes/no bet prompt.
 */
package unnamed;

public final class KeyDispatcher extends MessageDispatcher
{
    private static ItemMenuHandler listener;
    private static KeyDispatcher instance;
    
    public final void onConnect() {
    }
    
    public final void onOpen() {
	GameController.currentScreen.showMessageWithRetry("Không thể kết nối, vui lòng thử lại sau");
    }
    
    /**
     * setHandler must have been called first, or this throws NullPointerException.
     */
    public final void onClose() {
	KeyDispatcher.listener.runAll();
    }
    
    /**
     * Only code 75 is acted on; any other code is ignored.
     */
    protected final void handleMessage(final Packet packet, final int n) {
	switch (n) {
	case 75: {
	    // The string is read before the amount because both come from the same packet in order.
	    final String string = TextRenderer.readString(packet);
	    final int int1 = TextRenderer.readInt(packet);
	    System.out.println("money = " + int1);
	    // Both answers carry this dispatcher, the string and the amount, so the chosen action
	    // replies about the same bet.
	    GameController.currentScreen.showMessageWithActions(String.valueOf(String.valueOf(new StringBuffer().append(string).append(" mời bạn cược biên ").append(int1).append(" Xu. Bạn có đồng ý?"))), new Command2("Có", new SendCommandAction(this, string, int1)), new Command2("Không", new SendCommandAltAction(this, string, int1)), null);
	    break;
	}
	}
    }
    
    /**
     * Creates the shared instance on first use and returns that same one afterwards.
     */
    public static KeyDispatcher getInstance() {
		if (KeyDispatcher.instance == null) {
			KeyDispatcher.instance = new KeyDispatcher();
		}
		return KeyDispatcher.instance;
    }
    
    public static void setHandler(final ItemMenuHandler listener) {
		KeyDispatcher.listener = listener;
    }
}
