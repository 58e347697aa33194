/*
 * Checks a typed bet against the screen's round minimum and joins a room with that amount. The
 * dialog closes afterward in every case except input that is too long.
 */
package unnamed;

final class MaxBetAmountAction
  implements Action
{
  private final MenuScreen screen;
  
  MaxBetAmountAction(MenuScreen menuScreen) {
    screen = menuScreen;
  }
  
  public final void execute() {
    String str = screen.dialog.getText().trim();
    try {
      if (!str.equals("")) {
        // Nine digits cap input at 999,999,999, which is below the int maximum, so parseInt cannot
        // overflow; longer input returns early and leaves the dialog open.
        if (str.length() <= 9) {
          int i = Integer.parseInt(str);
          // With round 1000, input 500 shows the minimum message, while 1500 calls
          // sendRoomJoin(1500).
          if (i >= screen.round) {
            Network.sendRoomJoin(i);
          } else
            screen.showMessageWithRetry("Tiền cược không được nhỏ hơn " + screen.round);
        } else {
          // too long: keep the dialog open
          screen.showMessageWithRetry("Tiền cược không được lớn hơn 999.999.999 Xu");
          return;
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
