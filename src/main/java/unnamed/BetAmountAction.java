/*
 * Handles confirmation of an amount dialog: a non-negative whole number typed into it is sent with
 * the stored target name through Network.sendKick, then the dialog is reset and removed from the
 * screen.
 */
package unnamed;

final class BetAmountAction
  implements Action
{
  private final String target;
  private final MenuScreen screen;
  
  BetAmountAction(MenuScreen menuScreen, String targetName) {
    screen = menuScreen;
    target = targetName;
  }
  
  public final void execute() {
    String str = screen.dialog.getText();
    try
    {
      // Empty or non-numeric input sends nothing; in either case the cleanup below still runs and
      // closes the dialog.
      if (!str.equals("")) {
        int i = Integer.parseInt(str);
        System.out.println("money = " + i);
        if (i >= 0) {
          Network.sendKick(target, i);
        } else {
          screen.showMessageWithRetry("Tiền cược biên không được nhỏ hơn 0");
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    screen.busy = false;
    screen.dialog.setMode(0);
    screen.dialog.clear();
    screen.dialog.visible = true;
    screen.removeItem(screen.dialog);
    screen.dialog = null;
  }
}
