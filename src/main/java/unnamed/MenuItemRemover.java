package unnamed;

final class MenuItemRemover implements Action {
    private final CoinGameScreen screen;

    MenuItemRemover(CoinGameScreen screen) {
        this.screen = screen;
    }

    /**
     * pendingItem must be set; its id is sent and copied into slot 0 before the item is cleared
     * and dropped.
     */
    public final void execute() {
        Network.sendBalanceQuery(this.screen.pendingItem.getId());
        this.screen.slots[0].setText(this.screen.pendingItem.getId());
        this.screen.clearItem(this.screen.pendingItem);
        this.screen.pendingItem = null;
    }
}
