/*
 * Runs the Liêng table's right soft key by comparing the key's current label against three values
 * in turn; a label that matches none, such as the blank left after a reveal, does nothing.
 * Requests carry the table id parsed from CardTableScreen.selectedCardId.
 */
package unnamed;

/**
 * The Liêng table's right key: pass, turn up the whole hand, or the bet menu.
 */
final class ActionHandler implements Action {
    private final GameTableScreen table;

    ActionHandler(GameTableScreen table) {
        this.table = table;
    }

    public final void execute() {
        if (this.table.rightCommand.text.equals(UiStrings.getPassLabel())) {
            Network.sendStake(Integer.parseInt(CardTableScreen.selectedCardId));
            return;
        }
        if (this.table.rightCommand.text.equals("Lật hết")) {
            ItemWindow seat = (ItemWindow) this.table.windows[0];
            // Clearing every flag of seat 0 shows the local hand face up before the raise request
            // goes out.
            for (int i = 0; i < seat.hiddenCards.length; ++i) {
                seat.hiddenCards[i] = false;
            }
            Network.sendRaise(Integer.parseInt(CardTableScreen.selectedCardId));
            this.table.centerCommand.text = UiStrings.getPleaseWaitMessage();
            // Blanking the label keeps a second press from matching "Lật hết" and sending the
            // raise again.
            this.table.rightCommand.text = "";
            return;
        }
        // The bet menu opens only once seat 0 exists.
        if (this.table.rightCommand.text.equals(UiStrings.getBetLabel()) && this.table.windows[0] != null) {
            // The label is kept so closing the menu (restoreStatus) can put it back.
            this.table.pendingStatus = this.table.rightCommand.text;
            this.table.optionsOpen = !this.table.optionsOpen;
            GameTableScreen.skipStatusUpdate = true;
            String[] options = { "Đặt cược", "Cược hết" };
            Action[] actions = { new SessionResetAction(this), new AllInConfirmAction(this) };
            // "Đặt cược" runs SessionResetAction, "Cược hết" AllInConfirmAction, and the close key
            // ClearGameAction.
            this.table.showDialog(options, actions, this.table.createCommand(UiStrings.getSelectLabel()), new Command2(UiStrings.getCloseLabel(), new ClearGameAction(this)), 2);
        }
    }

    /**
     * Gives the menu's actions access to the table this handler belongs to.
     */
    static GameTableScreen getOwner(ActionHandler handler) {
        return handler.table;
    }
}
