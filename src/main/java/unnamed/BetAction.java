/*
 * Acts on a press of a CoinGameScreen's center command, choosing the step from the command's
 * current label, so the label also serves as the screen's state. In the "Đặt cược" state it sends
 * the typed amount as a bet, closes the input dialog and the session list, and resets the label to
 * the start label. The start, ready and go states send a seat or wager request and then show the
 * please-wait message. The set state sends a type 126 packet holding the selected card id and the
 * owner's cursor index.
 */
package unnamed;

final class BetAction implements Action {

    private final CoinGameScreen owner;

    BetAction(CoinGameScreen coinGameScreen) {
        this.owner = coinGameScreen;
    }

    public final void execute() {
        if (this.owner.centerCommand.text.equals("Đặt cược")) {
            String amountText = this.owner.dialog.getText();
            // An empty field sends nothing, but the dialog is still closed below.
            if (!amountText.equals("")) {
                try {
                    // Text that is not a number makes parseInt throw; the stack trace is printed
                    // and the cleanup below still runs.
                    Network.sendBet(Integer.parseInt(amountText));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.owner.busy = false;
            this.owner.dialog.setMode(0);
            this.owner.dialog.clear();
            this.owner.dialog.visible = true;
            this.owner.removeItem(this.owner.dialog);
            if (this.owner.session != null) {
                this.owner.session.visible = true;
                this.owner.removeItem(this.owner.session);
            }
            this.owner.centerCommand.text = UiStrings.getStartLabel();
            this.owner.selected = -1;
            return;
        }
        if (this.owner.centerCommand.text.equals(UiStrings.getStartLabel())) {
            // Only the active player can send the seat request, and only while soundOn is false;
            // otherwise the press does nothing.
            if (!this.owner.soundOn && LoginScreen.currentUser.equals(this.owner.activeName)) {
                Integer.parseInt(GameController.roomName);
                Network.sendSeat(Integer.parseInt(CardTableScreen.selectedCardId));
                this.owner.centerCommand.text = UiStrings.getPleaseWaitMessage();
            }
        } else if (this.owner.centerCommand.text.equals(UiStrings.getReadyLabel())) {
            // Ready sends wager flag 1 and go sends flag 0, each with the selected card id.
            Network.sendWager(CardTableScreen.selectedCardId, (byte) 1);
            this.owner.centerCommand.text = UiStrings.getPleaseWaitMessage();
        } else if (this.owner.centerCommand.text.equals(UiStrings.getGoLabel())) {
            Network.sendWager(CardTableScreen.selectedCardId, (byte) 0);
            this.owner.centerCommand.text = UiStrings.getPleaseWaitMessage();
        } else if (this.owner.centerCommand.text.equals(UiStrings.getSetLabel())) {
            int cardId = Integer.parseInt(CardTableScreen.selectedCardId);
            int cursor = this.owner.cursorIndex;
            Packet packet = new Packet(0, 126);
            // The card id is written as a short and the cursor as a byte, so larger values are cut
            // to those widths.
            TextRenderer.writeShortValue((short) cardId, packet);
            TextRenderer.writeByte((byte) cursor, packet);
            NetworkManager.sendPacket(packet);
        }
    }
}
