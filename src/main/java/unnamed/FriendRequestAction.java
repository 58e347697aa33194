/*
 * Sends packet type 124 holding the selected card id as a short, then dismisses the current popup.
 */
package unnamed;

final class FriendRequestAction implements Action
{
   private final AllInConfirmAction owner;

   FriendRequestAction(AllInConfirmAction dialog)
   {
      this.owner = dialog;
   }

   public final void execute()
   {
      int id = Integer.parseInt(CardTableScreen.selectedCardId);
      Packet packet = new Packet(0, 124);
      // The cast keeps only the low 16 bits, so an id above 32767 arrives wrapped.
      TextRenderer.writeShortValue((short)id, packet);
      NetworkManager.sendPacket(packet);
      MenuPanel.dismissPopup();
   }
}
