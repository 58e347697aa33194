/*
 * Action that only dismisses the current popup and ignores its controller argument.
 */
package unnamed;

final class CloseAction3 implements Action {
   CloseAction3(GameController controller) {
   }

   public final void execute() {
      MenuPanel.dismissPopup();
   }
}
