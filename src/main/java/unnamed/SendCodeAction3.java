/*
 * Sends packet 66 carrying the selected card id as a short and the dialog text, then closes the
 * dialog.
 */
package unnamed;

final class SendCodeAction3
  implements Action
{
  private final MenuScreen screen;
  
  SendCodeAction3(MenuScreen menuScreen) {
    screen = menuScreen;
  }
  
  public final void execute() {
    // A non-numeric id throws here before any packet is built, and nothing catches it, so the
    // dialog stays open. An id outside short range, such as 40000, passes this check and fails at
    // parseShort.
    Integer.parseInt(CardTableScreen.selectedCardId);
    String str = screen.dialog.getText();
    
    Packet packet = new Packet(0, 66);
    TextRenderer.writeShortValue(Short.parseShort(CardTableScreen.selectedCardId), packet);
    TextRenderer.writeString(str, packet);
    NetworkManager.sendPacket(packet);
    
    screen.removeItem(screen.dialog);
    screen.dialog = null;
  }
}
