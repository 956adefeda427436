/*
 * Reads big-endian integers and byte runs from a byte array at a movable position, and each read
 * advances that position.
 */
package common;

/** Reads big-endian numbers from a byte array. */
public final class ByteReader {
    public final byte[] data;
    public final int size;
    private int position;

    public ByteReader(byte[] data) {
        this.data = data;
        this.size = data.length;
    }

    public void seek(int position) {
        this.position = position;
    }

    public int remaining() {
        return size - position;
    }

    public int readInt32() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // Each byte is masked to 0..255 before it is shifted in, so the bytes 0x12 0x34 0x56
            // 0x78 give 0x12345678 and no byte is sign-extended.
            value = value << 8 | data[position++] & 0xFF;
        }
        return value;
    }

    public long readInt64() {
        // The first read forms the high word. The low word is masked so that a negative low half
        // cannot fill the high 32 bits.
        return (long) readInt32() << 32 | readInt32() & 0xFFFFFFFFL;
    }

    /** An unsigned 32-bit value that must fit an int. */
    public int readUnsignedInt32() {
        int value = readInt32();
        if (value < 0) {
            throw new IllegalStateException("Top bit not zero: " + value);
        }
        return value;
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }
}
