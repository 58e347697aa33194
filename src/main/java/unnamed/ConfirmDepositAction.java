/*
 * Sends the dialog text through Network.sendBalanceQuery and shows it in the first window, reading
 * the text before the dialog is removed and nulled.
 */
package unnamed;

final class ConfirmDepositAction
  implements Action
{
  private final MenuScreen screen;
  
  ConfirmDepositAction(MenuScreen menuScreen) {
    screen = menuScreen;
  }
  
  public final void execute() {
    Network.sendBalanceQuery(screen.dialog.getText());
    screen.windows[0].showMessage(screen.dialog.getText());
    screen.removeItem(screen.dialog);
    screen.dialog = null;
  }
}
