package unnamed;

import java.util.Vector;

/**
 * The Liêng table's action key. Its label is the table state: start, ready, go, flip a card, or
 * the side bet ("Cược biên") that lists the other players.
 */
final class PlayerActionHandler implements Action {
    private final GameTableScreen table;

    PlayerActionHandler(GameTableScreen table) {
        this.table = table;
    }

    public final void execute() {
        if (this.table.centerCommand.text.equals(UiStrings.getStartLabel())) {
            // Only the table owner starts the round, and only between rounds.
            if (!this.table.soundOn && LoginScreen.currentUser.equals(this.table.activeName)) {
                Network.sendStartGame();
                this.table.centerCommand.text = UiStrings.getPleaseWaitMessage();
            }
        } else if (this.table.centerCommand.text.equals(UiStrings.getReadyLabel())) {
            Network.sendWager(CardTableScreen.selectedCardId, 1);
            this.table.centerCommand.text = UiStrings.getPleaseWaitMessage();
        } else if (this.table.centerCommand.text.equals(UiStrings.getGoLabel())) {
            Network.sendWager(CardTableScreen.selectedCardId, 0);
            this.table.centerCommand.text = UiStrings.getPleaseWaitMessage();
        } else if (this.table.centerCommand.text.equals("Lật")) {
            // Turns up the card under the cursor and reports it; once every card is up, the
            // whole hand is reported as shown.
            ItemWindow seat = (ItemWindow) this.table.windows[0];
            seat.hiddenCards[seat.cursor] = false;
            Network.sendTransfer(CardTableScreen.selectedCardId, seat.cursor);
            for (int i = 0; i < seat.hiddenCards.length && !seat.hiddenCards[i]; ++i) {
                if (i == seat.hiddenCards.length - 1) {
                    Network.sendRaise(Integer.parseInt(CardTableScreen.selectedCardId));
                    this.table.centerCommand.text = UiStrings.getPleaseWaitMessage();
                    this.table.rightCommand.text = "";
                }
            }
        } else if (this.table.centerCommand.text.equals(UiStrings.getBorderLabel())) {
            Vector names = this.table.otherPlayers();
            if (names.size() == 0) {
                this.table.showMessageWithRetry("Không có người để cược biên");
                return;
            }
            this.table.showList(names, 0, new Command2("Chọn", new OpenSelectedAction(this)), new Command2(UiStrings.getCloseLabel(), new ResetSelectionAction(this)), new Command2("", new CancelAction(this)), new NoOpAction2(this));
        }
    }

    static GameTableScreen getOwner(PlayerActionHandler handler) {
        return handler.table;
    }
}
