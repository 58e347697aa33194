/*
 * Sends the typed chat line to the friend at the screen's selectedIndex. The same index picks the
 * ChatPanel, where the line is first shown under the current user.
 */
package unnamed;

final class SendChatCommand implements Action {
    private final FriendChatScreen screen;

    SendChatCommand(FriendChatScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // With the input not selected (-1) this press only selects it.
        if (this.screen.selected != -1) {
            String text;
            // Blank or whitespace-only input sends nothing and leaves the panel as it is.
            if (!(text = this.screen.panel.getText()).trim().equals("")) {
                this.screen.panel.clear();
                this.screen.panel.deactivate();
                ((ChatPanel) this.screen.chatWindows.elementAt(this.screen.selectedIndex)).addMessage(text, LoginScreen.currentUser, 0);
                String friendName = ((PlayerRecord) this.screen.friends.elementAt(this.screen.selectedIndex)).name;
                Packet packet;
                // A type-106 packet carries the friend's name and then the message, each written
                // by TextRenderer.writeString.
                TextRenderer.writeString(friendName, packet = new Packet(0, 106));
                TextRenderer.writeString(text, packet);
                NetworkManager.sendPacket(packet);
            }

        } else {
            this.screen.selected = 0;
        }
    }
}
