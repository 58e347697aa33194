package unnamed;

/**
 * Action: confirms the amount typed into the input panel.
 *
 * <p>Either sends the text as a balance query, or validates it as a bet
 * amount and sends the payout command.</p>
 */
final class BidConfirmAction implements Action {
    private final BettingScreen owner;

    BidConfirmAction(BettingScreen screen) {
        this.owner = screen;
    }

    /**
     * Reads the input panel amount and sends the appropriate command based on screen state.
     */
    public final void execute() {
        String string2; // betting amount input from the user

        // With both flags false, the text goes out as a balance query and is copied to inputs[0]
        // with no numeric check.
        if (!owner.showBetTotal && !owner.chatEnabled) {
            Network.sendBalanceQuery(owner.dialog.getText());
            owner.windows[0].showMessage(owner.dialog.getText());

            owner.removeItem(owner.dialog);
            owner.dialog = null;
            return;
        }

        // The trimmed text must pass isNumeric before parseLong runs.
        if (!BettingScreen.isNumeric(string2 = owner.dialog.getText().trim())) {
            // Please enter a number only
            owner.showMessageWithRetry("Vui lòng chỉ nhập số");
            return;
        }
        long l = Long.parseLong(string2);
        // The minimum applies only when minBetLevel is positive; e.g. minBet 1000 rejects 500.
        if (l < owner.score && owner.round > 0) {
            owner.showMessageWithRetry(new StringBuffer().append("Tiền cược tối thiểu là ").append(owner.score).append(" xu").toString());
            return;
        }
        // selectedCardId must parse as an int or parseInt throws. On any rejection above, the
        // panel stays open for another try.
        Network.sendPayout(Integer.parseInt(CardTableScreen.selectedCardId), l);
        owner.removeItem(owner.dialog);
        owner.dialog = null;
    }
}
