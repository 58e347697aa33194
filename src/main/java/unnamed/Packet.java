package unnamed;

/**
 * One frame of the game protocol: the handler key, the command id and the payload. Requests are
 * built empty and filled through TextRenderer; received frames wrap their body for reading.
 */
public final class Packet {

    private final int type;
    private final int command;
    private final ByteStream buffer;

    public Packet(int type, int command) {
        this.type = type;
        this.command = command;
        this.buffer = new ByteStream();
    }

    public Packet(int type, int command, byte[] body) {
        this.type = type;
        this.command = command;
        this.buffer = new ByteStream(body);
    }

    public final int getType() {
        return this.type;
    }

    /**
     * The command id, sent and dispatched as the frame's command byte.
     */
    public final int getSize() {
        return this.command;
    }

    public final ByteStream getBuffer() {
        return this.buffer;
    }

    /**
     * The same buffer as getBuffer, so reads through either share one cursor.
     */
    public final ByteStream getReader() {
        return this.buffer;
    }
}
