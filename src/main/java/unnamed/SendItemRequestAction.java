/*
 * Sends a type 13 packet holding a zero byte and the name of the friend at the owner screen's
 * selectedIndex. When the friend list is empty, it shows a retry message instead.
 */
package unnamed;

final class SendItemRequestAction implements Action {

    private final MenuOpenHandler owner;

    SendItemRequestAction(MenuOpenHandler menuOpenHandler) {
        this.owner = menuOpenHandler;
    }

    public final void execute() {
        if (FriendListScreen.friends.size() > 0) {
            String friendName = ((PlayerRecord) FriendListScreen.friends.elementAt(MenuOpenHandler.getOwner(this.owner).selectedIndex)).name;
            Packet packet = new Packet(0, 13);
            TextRenderer.writeByte((byte) 0, packet);
            TextRenderer.writeString(friendName, packet);
            NetworkManager.sendPacket(packet);
            return;
        }
        // "Danh sách rỗng" tells the user the friend list is empty.
        MenuOpenHandler.getOwner(this.owner).showMessageWithRetry("Danh s\u00e1ch r\u1ed7ng");
    }
}
