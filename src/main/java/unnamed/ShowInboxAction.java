/*
 * The list's items hold PlayerSlot entries, and the selected slot's slotIndex is used as the
 * message id.
 */
package unnamed;

/** Requests the selected inbox message, or reports an empty inbox. */
final class ShowInboxAction implements Action {
    private final ListScreen screen;

    ShowInboxAction(ListScreen s) {
        this.screen = s;
    }

    public final void execute() {
        if (screen.items.size() > 0) {
            PlayerSlot slot = (PlayerSlot) screen.items.elementAt(screen.selected);
            int msgId = slot.slotIndex;
            Packet p = new Packet(0, 54);
            TextRenderer.writeInt(msgId, p);
            // The request carries only the id as an int, and the screen shows its message right
            // after sending without waiting for a reply.
            NetworkManager.sendPacket(p);
            screen.showMessage();
        } else {
            screen.showMessageWithRetry("Hòm thư trống");
        }
    }
}
