/*
 * Singleton dispatcher for side-bet invitations. On case 75 it reads an inviter name and a coin
 * amount and asks the player to accept, passing both values to the yes and no actions. onOpen
 * reports a connection failure on the current screen. onClose calls runAll on the static handler,
 * which setHandler must supply first.
 */
package unnamed;

public final class InviteDialog extends MessageDispatcher {
  private static ItemMenuHandler handler;

  private static InviteDialog instance;

  public final void onConnect() {}

  public final void onOpen() {
    GameController.currentScreen.showMessageWithRetry("Không thể kết nối, vui lòng thử lại sau");
  }

  public final void onClose() {
    handler.runAll();
  }

  protected final void handleMessage(Packet paramMessage, int paramInt) {
    switch (paramInt) {
      case 75:
        String str = TextRenderer.readString(paramMessage);
        // paramInt is reused for the amount once the switch has already chosen this case.
        paramInt = TextRenderer.readInt(paramMessage);
        System.out.println("money = " + paramInt);
        GameController.currentScreen.showMessageWithActions(
            str + " mời bạn cược biên " + paramInt + " Xu. Bạn có đồng ý?",
            new Command2("Có", new SelectOptionOneAction(
                this, str, paramInt)),
            new Command2("Không", new SelectOptionZeroAction(
                this, str, paramInt)),
            null);
        break;
    }
  }

  public static InviteDialog getInstance() {
    if (instance == null)
      instance = new InviteDialog();
    return instance;
  }

  public static void setHandler(ItemMenuHandler s) {
    handler = s;
  }
}
