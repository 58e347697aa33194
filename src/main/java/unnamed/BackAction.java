/*
 * Runs the right key of a BettingScreen2: when pressed while it shows the pass label, it sends the
 * stake request for the selected table and leaves only "Menu" on the keys.
 */
package unnamed;

/**
 * The Xì Tố table's right key: "Bỏ" folds.
 */
final class BackAction implements Action {
    private final BettingScreen2 owner;

    BackAction(BettingScreen2 screen) {
        this.owner = screen;
    }

    public final void execute() {
        // With any other right label, the key does nothing.
        if (this.owner.rightCommand.text.equals(UiStrings.getPassLabel())) {
            Network.sendStake(Integer.parseInt(CardTableScreen.selectedCardId));
            this.owner.centerCommand.text = "";
            this.owner.rightCommand.text = "";
            this.owner.leftCommand.text = "Menu";
        }
    }
}
