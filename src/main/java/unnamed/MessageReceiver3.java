/*
 * Runs a loop that reads framed packets from NetworkManager's input and passes each one to the
 * dispatcher registered under its type. readMessage reads a header, a one-byte command and a body.
 * run then looks up the handler for the packet's type, stores it as NetworkManager's current
 * handler and calls dispatch. When reading stops, the current handler may be closed and
 * NetworkManager reset.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

final class MessageReceiver3 implements Runnable {
    public final void run() {
        try {
            while (NetworkManager.isConnected()) {
                Packet packet;
                // A null packet ends the loop. If a current handler is already set, the loop
                // breaks at once; otherwise the handler under key 0 becomes current and its
                // onClose runs.
                if ((packet = this.readMessage()) == null) {
                    System.out.println("KHONG NHAN DC MSG");
                    if (NetworkManager.getCurrentHandler() != null) break;
                    Integer closeKey = new Integer(0);
                    NetworkManager.setCurrentHandler((MessageDispatcher)NetworkManager.getHandlers().get(closeKey));
                    NetworkManager.getCurrentHandler().onClose();
                    break;
                }
                Integer typeKey = new Integer(packet.getType());
                // The packet type is boxed as the map key. The handler it finds becomes current
                // before dispatch, so a missing entry fails with a NullPointerException that the
                // catch below logs.
                NetworkManager.setCurrentHandler((MessageDispatcher)NetworkManager.getHandlers().get(typeKey));
                NetworkManager.getCurrentHandler().dispatch(packet);
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
            System.out.println("Error receive Message from server at MessageCollector in NetWorkUtil");
        }
        // Reached after a null packet, a lost connection or an exception. While the connected flag
        // is still set, the current handler's onClose runs, if one exists, and then
        // NetworkManager.reset.
        if (NetworkManager.connected) {
            if (NetworkManager.getCurrentHandler() != null) {
                NetworkManager.getCurrentHandler().onClose();
            }
            NetworkManager.reset();
        }
    }

    /**
     * Reads one frame of getVersion() header bytes, then a command byte, then a body whose length
     * comes from the first four header bytes. Returns null if the first header read gives -1, if
     * the command is -1, if the length is negative, or if the body ends early.
     */
    private Packet readMessage() throws IOException {
        DataInputStream dataInputStream = null;
        try {
            dataInputStream = new DataInputStream(NetworkManager.getInput());
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        int n = 0;
        byte[] byArray = new byte[NetworkManager.getVersion()];
        // Reads until the header is full. A -1 on the very first read leaves n at -1, which ends
        // the loop and returns null below.
        while (n >= 0) {
            if (n >= NetworkManager.getVersion()) break;
            n += dataInputStream.read(byArray, n, NetworkManager.getVersion() - n);
        }
        if (n == -1) {
            return null;
        }
        byte by = dataInputStream.readByte();
        System.out.println(new StringBuffer().append(by).append(" CMD").toString());
        if (by == -1) {
            return null;
        }
        // decodeLength reads indexes 0 to 3, so getVersion() must be at least 4.
        int n2 = MessageReceiver3.decodeLength(byArray);
        System.out.println(new StringBuffer().append("LEN ").append(n2).toString());
        if (n2 < 0) {
            return null;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The body is read in chunks of at most 1024 bytes. A length of 0 makes an empty chunk,
        // skips the loop and yields an empty body.
        byte[] chunk = new byte[Math.min(n2, 1024)];
        int remaining = n2;
        while (remaining > 0) {
            int read = dataInputStream.read(chunk, 0, Math.min(remaining, chunk.length));
            // A stream end partway through the body drops the bytes read so far.
            if (read == -1) {
                return null;
            }
            body.write(chunk, 0, read);
            remaining -= read;
        }
        byte[] byArray2 = body.toByteArray();
        Packet packet = new Packet(0, by, byArray2);
        return packet;
    }

    /**
     * Combines the first four bytes big-endian, so 00 00 01 02 gives 258. A first byte of 0x80 or
     * more yields a negative value, which readMessage turns into null.
     */
    private static int decodeLength(byte[] byArray) {
        int n = 0;
        int n2 = 0;
        while (n2 < 4) {
            n <<= 8;
            n |= byArray[n2] & 0xFF;
            ++n2;
        }
        return n;
    }
}
