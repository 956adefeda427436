package app.backup;

/** An array of unsigned bytes, held as the signed bytes that store them. */
public final class ByteArrayValue {
    /**
     * Read a byte as unsigned with b & 0xFF; a stored -1 is 255.
     */
    public final byte[] storage;

    public ByteArrayValue(byte[] storage) {
        this.storage = storage;
    }
}
