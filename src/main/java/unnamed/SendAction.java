package unnamed;

/**
 * "Gửi" of the Xì Tố input bar: chat text, or the raise amount while a raise is being entered.
 */
final class SendAction implements Action {
    private final BettingScreen2 owner;

    SendAction(BettingScreen2 screen) {
        this.owner = screen;
    }

    public final void execute() {
        // With neither raise flag set, the text is sent as chat and echoed in seat 0.
        if (!this.owner.doubleFlag && !this.owner.cancelFlag) {
            Network.sendBalanceQuery(this.owner.dialog.getText());
            this.owner.windows[0].showMessage(this.owner.dialog.getText());
            this.owner.removeItem(this.owner.dialog);
            this.owner.dialog = null;
            return;
        }
        String input = this.owner.dialog.getText().trim();
        if (!BettingScreen2.isDigits(input)) {
            this.owner.showMessageWithRetry("Vui lòng chỉ nhập số");
            return;
        }
        Network.sendDeposit(Integer.parseInt(CardTableScreen.selectedCardId), Long.parseLong(input));
        this.owner.removeItem(this.owner.dialog);
        this.owner.dialog = null;
    }
}
