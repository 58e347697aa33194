/*
 * Reads the nickname typed on a FriendAddScreen and sends it in a type-13 packet, or shows a retry
 * message when it is blank.
 */
package unnamed;

final class LoginAction implements Action
{
    private final FriendAddScreen screen;
    
    LoginAction(FriendAddScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void execute() {
        final FriendAddScreen game = this.screen;
        String s;
        // The text is trimmed first, so a name made only of spaces counts as blank and no packet
        // is sent.
        if ((s = game.nameInput.getText().trim()).equals("")) {
            game.showMessageWithRetry("Chưa nhập nick");
            return;
        }
        final String s2 = s;
        final Packet packet = new Packet(0, 13);
        // The payload is the byte 1 followed by the trimmed name, in that order.
        TextRenderer.writeByte((byte)1, packet);
        TextRenderer.writeString(s2, packet);
        NetworkManager.sendPacket(packet);
    }
}
