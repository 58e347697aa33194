package unnamed;

final class ConfirmDepositAction
  implements Action
{
  private final MenuScreen screen;
  
  ConfirmDepositAction(MenuScreen menuScreen) {
    screen = menuScreen;
  }
  
  /**
   * Input is read before hiding, then shown in the first window.
   */
  public final void execute() {
    Network.sendBalanceQuery(screen.dialog.getInput());
    screen.windows[0].setValue(screen.dialog.getInput());
    screen.hideDialog(screen.dialog);
    screen.dialog = null;
  }
}
