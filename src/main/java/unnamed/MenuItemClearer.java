/*
 * Removes the screen's dialog widget from its items and nulls the dialog field.
 */
package unnamed;

final class MenuItemClearer implements Action {
    private final CoinGameScreen screen;

    MenuItemClearer(CoinGameScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.removeItem(this.screen.dialog);
        this.screen.dialog = null;
    }
}
