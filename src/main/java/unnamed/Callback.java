/*
 * Action that, when executed, asks the game controller to remove the change-password screen it was
 * built with.
 */
package unnamed;

final class Callback implements Action {
   private final ChangePasswordScreen screen;

   Callback(ChangePasswordScreen screen) {
      this.screen = screen;
   }

   /**
    * Removes the change-password screen.
    */
   public final void execute() {
      GameController.getInstance().removeScreen(this.screen);
   }
}
