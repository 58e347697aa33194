package unnamed;

/**
 * perform() dispatches on the center command's label text.
 */
final class GameCommandAction implements Action
{
    private final TableScreen table;
    
    GameCommandAction(final TableScreen screen) {
        this.table = screen;
    }
    
    @Override
    public final void execute() {
        // A non-empty panel entry is parsed and sent as a room join. A non-numeric entry is only
        // logged, and the reset below still runs.
        if (this.table.centerCommand.text.equals("Đặt cược")) {
            final String text;
            if (!(text = this.table.panel.getText()).equals("")) {
                try {
                    Network.sendRoomJoin(Integer.parseInt(text));
                }
                catch (final Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Panel and popup are set visible and then passed to togglePanel. The label returns to
            // start and the selection becomes -1.
            this.table.busy = false;
            this.table.panel.setFocus(0);
            this.table.panel.reset();
            this.table.panel.visible = true;
            this.table.togglePanel(this.table.panel);
            if (this.table.popup != null) {
                this.table.popup.visible = true;
                this.table.togglePanel(this.table.popup);
            }
            this.table.centerCommand.text = UiStrings.getStartLabel();
            this.table.selectedIndex = -1;
        }
        else {
            if (this.table.centerCommand.text.equals(UiStrings.getStartLabel())) {
                // A seat request goes out only when soundOn is false and the current user matches
                // the table's loginName.
                if (!this.table.soundOn && LoginScreen.currentUser.equals(this.table.loginName)) {
                    Integer.parseInt(GameController.currentUserId);
                    Network.sendSeat(Integer.parseInt(CardTableScreen.selectedCardId));
                    this.table.centerCommand.text = UiStrings.getPleaseWaitMessage();
                }
            }
            else if (this.table.centerCommand.text.equals(UiStrings.getReadyLabel())) {
                // Ready sends wager 1.
                Network.sendWager(CardTableScreen.selectedCardId, 1);
                this.table.centerCommand.text = UiStrings.getPleaseWaitMessage();
            }
            else if (this.table.centerCommand.text.equals(UiStrings.getGoLabel())) {
                // Go sends wager 0.
                Network.sendWager(CardTableScreen.selectedCardId, 0);
                this.table.centerCommand.text = UiStrings.getPleaseWaitMessage();
            }
            else if (this.table.centerCommand.text.equals(UiStrings.getFightLabel())) {
                if (this.table.tables[0] != null) {
                    final int[] selectedCards;
                    // With no cards selected, a hint is shown through findCardById instead of
                    // sending.
                    if ((selectedCards = this.table.tables[0].getSelectedCards()) == null) {
                        this.table.tables[0].findCardById("Chưa chọn bài");
                    }
                    else {
                        Network.sendCards(CardTableScreen.selectedCardId, selectedCards);
                    }
                }
            }
            else if (this.table.centerCommand.text.equals(UiStrings.getCheckLabel())) {
                // Check sends packet 0/91 with no body.
                NetworkManager.sendPacket(new Packet(0, 91));
            }
            else if (this.table.centerCommand.text.equals(UiStrings.getChangeLabel())) {
                // All cards are selected before the amount is sent.
                this.table.tables[0].selectAll();
                Network.sendWager(CardTableScreen.selectedCardId, this.table.tables[0].amount);
            }
            else if (this.table.centerCommand.text.equals(UiStrings.getMidHandLabel())) {
                // The selection is cleared before the amount is sent.
                this.table.tables[0].clearSelection();
                Network.sendWager(CardTableScreen.selectedCardId, this.table.tables[0].amount);
            }
            else if (this.table.centerCommand.text.equals("")) {
                // An empty label shows the not-your-turn hint.
                this.table.tables[0].findCardById("Chưa đến lượt đánh bài");
            }
        }
    }
}
