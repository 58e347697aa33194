/*
 * Sends a type 127 packet holding the selected card id and the owner's cursor index, but only
 * while the right command shows the unset label. Otherwise it does nothing.
 */
package unnamed;

final class SendRaiseAction implements Action {

    private final CoinGameScreen owner;

    SendRaiseAction(CoinGameScreen coinGameScreen) {
        this.owner = coinGameScreen;
    }

    public final void execute() {
        if (this.owner.rightCommand.text.equals(UiStrings.getUnsetLabel())) {
            int cardId = Integer.parseInt(CardTableScreen.selectedCardId);
            int cursor = this.owner.cursorIndex;
            Packet packet = new Packet(0, 127);
            // Same layout as BetAction's type 126 packet: the card id as a short, then the cursor
            // as a byte.
            TextRenderer.writeShortValue((short) cardId, packet);
            TextRenderer.writeByte((byte) cursor, packet);
            NetworkManager.sendPacket(packet);
        }
    }
}
