/*
 * Sends packet 7 with the selected card id written as a short. It then shows the please-wait label
 * on the centre command and turns off chain and picking modes.
 */
package unnamed;

final class SendRequestAction implements Action {
    private final ActionHandler2 handler;

    SendRequestAction(ActionHandler2 handler) {
        this.handler = handler;
    }

    public void execute() {
        String roomName = CardTableScreen.selectedCardId;
        Packet packet = new Packet(0, 7);
        // A selected id that is not a short number throws here, before anything is sent or
        // changed.
        TextRenderer.writeShortValue(Short.parseShort(roomName), packet);
        NetworkManager.sendPacket(packet);
        ActionHandler2.getScreen(handler).centerCommand.text = UiStrings.getPleaseWaitMessage();

        SlotPanel grid = (SlotPanel) ActionHandler2.getScreen(handler).windows[0];
        grid.chainMode = false;
        Grid.pickingMode = false;
    }
}
