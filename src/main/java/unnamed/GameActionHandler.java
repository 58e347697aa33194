/*
 * Runs the center command of a GameScreen, choosing the step by the command's current label text,
 * so that label acts as the table state. Bet entry sends a room join and closes the input. Start
 * asks for a seat, ready and go send wager flag 1 or 0, and fight sends the chosen cards. Start,
 * ready and go then show the wait message.
 */
package unnamed;

final class GameActionHandler implements Action {

    private final GameScreen owner;

    GameActionHandler(GameScreen screen) {
        this.owner = screen;
    }

    @Override
    public final void execute() {
        if (this.owner.centerCommand.text.equals("Đặt cược")) {
            String input = this.owner.textBuffer.getText();
            // Empty input sends nothing, and a non-numeric value is only printed; either way the
            // input is still closed below.
            if (!input.equals("")) {
                try {
                    int amount = Integer.parseInt(input);
                    Network.sendRoomJoin(amount);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Removes the text buffer and any session item, then returns to the start label with
            // nothing selected.
            this.owner.busy = false;
            this.owner.textBuffer.setMode(0);
            this.owner.textBuffer.clear();
            this.owner.textBuffer.visible = true;
            this.owner.removeItem(this.owner.textBuffer);
            if (this.owner.session != null) {
                this.owner.session.visible = true;
                this.owner.removeItem(this.owner.session);
            }

            this.owner.centerCommand.text = UiStrings.getStartLabel();
            this.owner.selected = -1;
        } else if (this.owner.centerCommand.text.equals(UiStrings.getStartLabel())) {
            // Acts only when soundOn is false and the logged-in user is activeName.
            if (!this.owner.soundOn && LoginScreen.currentUser.equals(this.owner.activeName)) {
                Integer.parseInt(GameController.roomName);
                Network.sendSeat(Integer.parseInt(CardTableScreen.selectedCardId));
                this.owner.centerCommand.text = UiStrings.getPleaseWaitMessage();
            }
        } else if (this.owner.centerCommand.text.equals(UiStrings.getReadyLabel())) {
            Network.sendWager(CardTableScreen.selectedCardId, 1);
            this.owner.centerCommand.text = UiStrings.getPleaseWaitMessage();
        } else if (this.owner.centerCommand.text.equals(UiStrings.getGoLabel())) {
            Network.sendWager(CardTableScreen.selectedCardId, 0);
            this.owner.centerCommand.text = UiStrings.getPleaseWaitMessage();
        } else if (this.owner.centerCommand.text.equals(UiStrings.getFightLabel())) {
            if (this.owner.slots[0] != null) {
                int[] selectedCards = this.owner.slots[0].getValueArray();
                // A null array means no cards are chosen, so a message is shown and nothing is
                // sent.
                if (selectedCards == null) {
                    this.owner.slots[0].showMessage("Chưa chọn bài");
                } else {
                    Network.sendCards(CardTableScreen.selectedCardId, selectedCards);
                }
            }
        } else if (this.owner.centerCommand.text.equals("")) {
            this.owner.slots[0].showMessage("Chưa đến lượt đánh bài");
        }

    }
}
