/*
 * Removes the screen's open dialog and clears the screen's reference to it, with no other effect.
 */
package unnamed;

final class CancelPendingAction
  implements Action
{
  private final MenuScreen screen;
  
  CancelPendingAction(MenuScreen menuScreen) {
    screen = menuScreen;
  }
  
  public final void execute() {
    screen.removeItem(screen.dialog);
    screen.dialog = null;
  }
}
