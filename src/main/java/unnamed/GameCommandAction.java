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
            if (!(text = this.table.dialog.getText()).equals("")) {
                try {
                    Network.sendRoomJoin(Integer.parseInt(text));
                }
                catch (final Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Dialog and list are set visible and then passed to removeItem. The label returns to
            // start and the selection becomes -1.
            this.table.busy = false;
            this.table.dialog.setMode(0);
            this.table.dialog.clear();
            this.table.dialog.visible = true;
            this.table.removeItem(this.table.dialog);
            if (this.table.session != null) {
                this.table.session.visible = true;
                this.table.removeItem(this.table.session);
            }
            this.table.centerCommand.text = UiStrings.getStartLabel();
            this.table.selected = -1;
        }
        else {
            if (this.table.centerCommand.text.equals(UiStrings.getStartLabel())) {
                // A seat request goes out only when soundOn is false and the current user matches
                // the table's owner, activeName.
                if (!this.table.soundOn && LoginScreen.currentUser.equals(this.table.activeName)) {
                    Integer.parseInt(GameController.roomName);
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
                if (this.table.windows[0] != null) {
                    final int[] selectedCards;
                    // With no cards selected, a hint is shown through showMessage instead of
                    // sending.
                    if ((selectedCards = this.table.windows[0].getValueArray()) == null) {
                        this.table.windows[0].showMessage("Chưa chọn bài");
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
                // The two selected cards swap before the new order of the hand is sent.
                ((CardHand) this.table.windows[0]).undoSelection();
                Network.sendDeal(CardTableScreen.selectedCardId, ((CardHand) this.table.windows[0]).cards);
            }
            else if (this.table.centerCommand.text.equals(UiStrings.getMidHandLabel())) {
                // The five selected cards become the middle row before the new order is sent.
                ((CardHand) this.table.windows[0]).submitSpecial();
                Network.sendDeal(CardTableScreen.selectedCardId, ((CardHand) this.table.windows[0]).cards);
            }
            else if (this.table.centerCommand.text.equals("")) {
                // An empty label shows the not-your-turn hint.
                this.table.windows[0].showMessage("Chưa đến lượt đánh bài");
            }
        }
    }
}
