/*
 * Sends packet type 97 with the selected card id written as a short, then dismisses the popup.
 */
package unnamed;

final class SendBetAction implements Action
{
   private final DisableXuAction owner;

   SendBetAction(DisableXuAction screen)
   {
      this.owner = screen;
   }

   public final void execute()
   {
      int value = Integer.parseInt(CardTableScreen.selectedCardId);
      Packet packet = new Packet(0, 97);
      TextRenderer.writeShortValue((short)value, packet);
      NetworkManager.sendPacket(packet);
      MenuPanel.dismissPopup();
   }
}
