/*
 * Sends the dialog's text as a balance query and shows it in the first window's chat bubble, then
 * removes the dialog and forgets it.
 */
package unnamed;

final class MenuItemRemover implements Action {
    private final CoinGameScreen screen;

    MenuItemRemover(CoinGameScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        Network.sendBalanceQuery(this.screen.dialog.getText());
        this.screen.windows[0].showMessage(this.screen.dialog.getText());
        this.screen.removeItem(this.screen.dialog);
        this.screen.dialog = null;
    }
}
