/*
 * Sends an empty packet of type 86 when executed. The constructor argument is ignored.
 */
package unnamed;

final class SendPingAction implements Action {
    SendPingAction(PlayerListScreen2 playerListScreen2) {
    }

    public final void execute() {
        Packet packet;
        packet = new Packet(0, 86);
        NetworkManager.sendPacket(packet);
    }
}
