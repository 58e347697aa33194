/*
 * Handles a TableScreen2 soft key by its right label: with the pass label it sends a balance query
 * for the selected card id, and with the samp label it sends a banker bet of 1 and shows a wait
 * message. Any other label does nothing.
 */
package unnamed;

final class ConfirmDialogAction implements Action
{
   private final TableScreen2 owner;

   ConfirmDialogAction(TableScreen2 screen)
   {
      this.owner = screen;
   }

   public final void execute()
   {
      if (this.owner.rightCommand.text.equals(UiStrings.getPassLabel()))
      {
         Integer.parseInt(GameController.roomName);
         Network.sendBalanceQuery(Integer.parseInt(CardTableScreen.selectedCardId));
      }
      else if (this.owner.rightCommand.text.equals(UiStrings.getSampLabel()))
      {
         Network.sendBankerBet(CardTableScreen.selectedCardId, 1);
         this.owner.centerCommand.text = UiStrings.getPleaseWaitMessage();
         this.owner.rightCommand.text = "";
      }
   }
}
