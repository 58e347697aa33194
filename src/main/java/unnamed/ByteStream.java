package unnamed;

/**
 * Growable byte buffer with one cursor shared by reads and writes. length records the highest
 * position written.
 */
public final class ByteStream {

    private byte[] data;
    private int length;
    private int position;

    public ByteStream() {
        this.data = new byte[32];
        this.position = 0;
    }

    public ByteStream(byte[] initialData) {
        // The given array is used directly as the backing store; length starts at its full size.
        this.data = initialData;
        this.position = 0;
        this.length = initialData.length;
    }

    /**
     * Write a byte at the current position.
     */
    public final void writeByte(byte value) {
        // Does not grow the buffer. Call ensureCapacity first, or a full buffer throws
        // ArrayIndexOutOfBoundsException.
        this.data[this.position++] = value;
        this.updateLength();
    }

    private void updateLength() {
        if (this.position > this.length) {
            this.length = this.position;
        }
    }

    /**
     * Ensure buffer has capacity for the requested number of additional bytes.
     */
    public final void ensureCapacity(int additionalSize) {
        int requiredSize = this.position + additionalSize;
        if (requiredSize > this.data.length) {
            // Grows to exactly the needed size. Example: position 32 plus 10 gives a 42-byte
            // array, with only the first length bytes copied.
            byte[] newData = new byte[requiredSize];
            System.arraycopy(this.data, 0, newData, 0, this.length);
            this.data = newData;
        }
    }

    /**
     * Write multiple bytes from source array - MUST call ensureCapacity first.
     */
    public final void writeBytes(byte[] source, int offset, int length) {
        System.arraycopy(source, offset, this.data, this.position, length);
        this.position += length;
        this.updateLength();
    }

    /**
     * Read a single byte.
     */
    public final byte readByte() {
        // Reads are bounded by capacity, not by length.
        return this.data[this.position++];
    }

    /**
     * Read multiple bytes into a new array.
     */
    public final byte[] readBytes(int numBytes) {
        byte[] result = new byte[numBytes];
        System.arraycopy(this.data, this.position, result, 0, numBytes);
        this.position += numBytes;
        return result;
    }

    /**
     * Get the underlying byte buffer.
     */
    public final byte[] getData() {
        // The backing array is returned as is; it can be longer than the written length.
        return this.data;
    }

    /**
     * Copies the bytes written so far; the backing array may be longer.
     */
    public final byte[] toByteArray() {
        byte[] result = new byte[this.length];
        System.arraycopy(this.data, 0, result, 0, this.length);
        return result;
    }

    public final int readValue() {
        return this.readByte();
    }
}
