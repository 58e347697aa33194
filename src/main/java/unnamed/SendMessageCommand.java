/*
 * Sends the nick from the target panel in a type-113 packet, or shows a retry message when the
 * text is empty. In both cases the panel is then removed from the screen.
 */
package unnamed;

final class SendMessageCommand implements Action {
    private final ActionPanel target;
    private final FriendChatScreen screen;

    SendMessageCommand(FriendChatScreen screen, ActionPanel target) {
        this.screen = screen;
        this.target = target;
    }

    public final void execute() {
        if (!this.target.getText().equals("")) {
            String nick = this.target.getText();
            Packet packet;
            TextRenderer.writeString(nick, packet = new Packet(0, 113));
            NetworkManager.sendPacket(packet);
        } else {
            GameController.currentScreen.showMessageWithRetry("Chưa nhập nick chat");
        }

        this.screen.removeItem(this.target);
    }
}
