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
            Network.sendBalanceQuery(owner.inputPanel.getText());
            owner.inputs[0].setValue(owner.inputPanel.getText());

            owner.removeItem(owner.inputPanel);
            owner.inputPanel = null;
            return;
        }

        // The trimmed text must pass isNumeric before parseLong runs.
        if (!BettingScreen.isNumeric(string2 = owner.inputPanel.getText().trim())) {
            // Please enter a number only
            owner.showMessage("Vui lòng chỉ nhập số");
            return;
        }
        long l = Long.parseLong(string2);
        // The minimum applies only when minBetLevel is positive; e.g. minBet 1000 rejects 500.
        if (l < owner.minBet && owner.minBetLevel > 0) {
            owner.showMessage(new StringBuffer().append("Tiền cược tối thiểu là ").append(owner.minBet).append(" xu").toString());
            return;
        }
        // selectedCardId must parse as an int or parseInt throws. On any rejection above, the
        // panel stays open for another try.
        Network.sendPayout(Integer.parseInt(CardTableScreen.selectedCardId), l);
        owner.removeItem(owner.inputPanel);
        owner.inputPanel = null;
    }
}
