package unnamed;

final class Callback implements Action {
   private final ChangePasswordScreen screen;

   Callback(ChangePasswordScreen screen) {
      this.screen = screen;
   }

   /**
    * Ignores the stored screen and only calls Screens.show().
    */
   public final void execute() {
      Screens.show();
   }
}
