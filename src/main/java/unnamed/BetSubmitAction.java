package unnamed;

/**
 * "Gửi" of the Liêng input bar: chat text, or the bet amount while a bet is being entered.
 */
final class BetSubmitAction implements Action {
    private final GameTableScreen owner;

    BetSubmitAction(GameTableScreen screen) {
        this.owner = screen;
    }

    public final void execute() {
        // With both flags false, the text is sent as chat and echoed in seat 0.
        if (!this.owner.showScore && !this.owner.chatEnabled) {
            Network.sendBalanceQuery(this.owner.dialog.getText());
            this.owner.windows[0].showMessage(this.owner.dialog.getText());
            this.owner.removeItem(this.owner.dialog);
            this.owner.dialog = null;
            return;
        }
        String input = this.owner.dialog.getText().trim();
        if (!GameTableScreen.isNumeric(input)) {
            this.owner.showMessageWithRetry("Vui lòng chỉ nhập số");
            return;
        }
        Network.sendRefund(Integer.parseInt(CardTableScreen.selectedCardId), Long.parseLong(input));
        this.owner.removeItem(this.owner.dialog);
        this.owner.dialog = null;
    }
}
