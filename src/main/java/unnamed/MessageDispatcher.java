/*
 * Base for packet handlers: dispatch passes each packet to handleMessage, and subclasses also
 * supply the open, close and connect callbacks.
 */
package unnamed;

public abstract class MessageDispatcher {

    protected abstract void handleMessage(Packet packet, int signalId);

    public final void dispatch(Packet packet) {
        // The packet size is what is passed on as the signal id, and any exception from the
        // handler is printed and does not leave dispatch.
        int signalId = packet.getSize();
        try {
            handleMessage(packet, signalId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void onOpen();

    public abstract void onClose();

    public abstract void onConnect();
}
