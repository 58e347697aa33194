/*
 * Encodes fixed-width numbers, length-prefixed byte arrays and strings into a Packet's ByteStream
 * and decodes them back, most significant byte first. Each write reserves room with ensureCapacity
 * before writing, and numbers of every width go through writeNumber and readNumber. Reads consume
 * the buffer in order, so fields must be read in the order they were written.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Writes and reads the fields of a packet, big-endian. Strings travel as DataOutputStream.writeUTF
 * writes them (a 2-byte length, then UTF-8); byte arrays carry a 4-byte length before them.
 */
public final class TextRenderer {

    private TextRenderer() {
    }

    public static void writeByte(byte value, Packet packet) {
        ByteStream out = packet.getBuffer();
        out.ensureCapacity(1);
        out.writeByte(value);
    }

    public static void writeShortValue(short value, Packet packet) {
        writeNumber(value, 2, packet);
    }

    public static void writeInt(int value, Packet packet) {
        writeNumber(value, 4, packet);
    }

    public static void writeLong(long value, Packet packet) {
        writeNumber(value, 8, packet);
    }

    public static void writeBytes(byte[] data, int offset, int length, Packet packet) {
        // The 4-byte prefix is the length argument, so only data[offset] to data[offset + length -
        // 1] are counted and sent.
        writeInt(length, packet);
        ByteStream out = packet.getBuffer();
        out.ensureCapacity(length);
        out.writeBytes(data, offset, length);
    }

    public static void writeString(String text, Packet packet) {
        try {
            byte[] data = text.getBytes("UTF-8");
            writeShortValue((short) data.length, packet);
            ByteStream out = packet.getBuffer();
            out.ensureCapacity(data.length);
            out.writeBytes(data, 0, data.length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The device mode byte (GameConfig.mode) travels as its decimal text, e.g. "0".
     */
    public static void writeString(byte value, Packet packet) {
        writeString(String.valueOf(value), packet);
    }

    public static boolean readBoolean(Packet packet) {
        return packet.getBuffer().readByte() != 0;
    }

    public static short readShort(Packet packet) {
        return (short) readNumber(2, packet);
    }

    public static int readInt(Packet packet) {
        return (int) readNumber(4, packet);
    }

    public static long readLong(Packet packet) {
        return readNumber(8, packet);
    }

    public static byte[] readBytes(Packet packet) {
        return packet.getBuffer().readBytes(readInt(packet));
    }

    public static String readString(Packet packet) {
        // Masking turns the signed short into 0 to 65535, e.g. prefix bytes 0x80 0x00 give -32768
        // and then 32768.
        byte[] data = packet.getBuffer().readBytes(readShort(packet) & 0xFFFF);
        try {
            return new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform's default charset when UTF-8 is unavailable.
            return new String(data);
        }
    }

    private static void writeNumber(long value, int size, Packet packet) {
        ByteStream out = packet.getBuffer();
        out.ensureCapacity(size);
        for (int shift = (size - 1) * 8; shift >= 0; shift -= 8) {
            // Shifts from the top byte down: writeInt(0x01020304) writes 01, 02, 03, 04.
            out.writeByte((byte) (value >> shift));
        }
    }

    private static long readNumber(int size, Packet packet) {
        ByteStream in = packet.getBuffer();
        // The first byte stays signed so the result is sign-extended, while the later bytes are
        // masked to 0 to 255: readShort of FF FE gives -2.
        long value = in.readByte();
        for (int i = 1; i < size; i++) {
            value = (value << 8) | (in.readByte() & 0xFF);
        }
        return value;
    }
}
