/*
 * Confirms the bet dialog of a GameScreen3. With no refund or payout pending, it sends the dialog
 * text as a balance query. Otherwise it checks the text as a positive amount within the screen's
 * limit and sends it as a withdraw for the selected card id. Each accepted path removes the dialog
 * and sets the reference to null.
 */
package unnamed;

final class BetInputHandler implements Action {

    private final GameScreen3 owner;

    BetInputHandler(GameScreen3 screen) {
        this.owner = screen;
    }

    @Override
    public final void execute() {
        if (!this.owner.needsRefund && !this.owner.needsPayout) {
            Network.sendBalanceQuery(this.owner.dialog.getText());
            this.owner.windows[0].showMessage(this.owner.dialog.getText());
            this.owner.removeItem(this.owner.dialog);
            this.owner.dialog = null;
        } else {
            String input = this.owner.dialog.getText().trim();
            // A rejection leaves the dialog open so the player can correct the amount and retry.
            if (!GameScreen3.isNumeric(input)) {
                this.owner.showMessageWithRetry("Vui lòng chỉ nhập số");
                return;
            }

            long amount = Long.parseLong(input);
            if (amount <= 0L) {
                // The wording depends on whether clickCount is above zero.
                if (this.owner.clickCount > 0) {
                    this.owner.showMessageWithRetry("Tiền cược thêm phải > 0");
                    return;
                } else {
                    this.owner.showMessageWithRetry("Tiền tố nhỏ nhất là 1 xu");
                    return;
                }
            }

            // Example: timestamp 1000, highestBet 300 and amount 800 give 1100 > 1000, so the bet
            // is rejected and 700 is shown as the amount left.
            if (amount + this.owner.highestBet > this.owner.timestamp) {
                this.owner.showMessageWithRetry("Số tiền có còn lại có thể cược là " + (this.owner.timestamp - this.owner.highestBet) + " xu");
                return;
            }

            Network.sendWithdraw(Integer.parseInt(CardTableScreen.selectedCardId), amount);
            this.owner.removeItem(this.owner.dialog);
            this.owner.dialog = null;
            this.owner.centerCommand.text = "";
        }

    }
}
