package unnamed;

final class SendChatCommand implements Action {
    private final FriendChatScreen screen;

    SendChatCommand(FriendChatScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // A sendState of -1 swallows this press and arms the next one by setting it to 0.
        if (this.screen.sendState != -1) {
            String text;
            // Input that is only whitespace is dropped, but non-empty text is sent untrimmed.
            if (!(text = this.screen.panel.getText()).trim().equals("")) {
                this.screen.panel.clearInput();
                this.screen.panel.resetFocus();
                ((ChatPanel) this.screen.chatWindows.elementAt(this.screen.selectedIndex)).addMessage(text, LoginScreen.currentUser, 0);
                String friendName = ((Friend) this.screen.friends.elementAt(this.screen.selectedIndex)).name;
                Packet packet;
                TextRenderer.writeString(friendName, packet = new Packet(0, 106));
                TextRenderer.writeString(text, packet);
                NetworkManager.sendPacket(packet);
            }

        } else {
            this.screen.sendState = 0;
        }
    }
}
