/*
 * Wraps the stored command in a type-35 packet after a leading zero int, sends it, then closes the
 * popup.
 */
package unnamed;

final class SendCommandAction2
implements Action
{

    SendCommandAction2(GameController gamecontroller, String s)
    {
        command = s;
    }

    public final void execute()
    {
        String s = command;
        Packet packet;
        TextRenderer.writeInt(0, packet = new Packet((byte)0, (short)35));
        TextRenderer.writeString(s, packet);
        NetworkManager.sendPacket(packet);
        MenuPanel.dismissPopup();
    }

    private final String command;
}
