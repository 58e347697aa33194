/*
 * Dismisses the current popup through MenuPanel, with nothing else sent or changed.
 */
package unnamed;

final class ReturnToMenuAction implements Action
{
   private final DisableXuAction owner;

   ReturnToMenuAction(DisableXuAction screen)
   {
      this.owner = screen;
   }

   public final void execute()
   {
      MenuPanel.dismissPopup();
   }
}
