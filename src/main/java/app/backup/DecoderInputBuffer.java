package app.backup;

import java.nio.ByteBuffer;

/** A sample waiting to be decoded by the decoder copies: its bytes, time and flags. */
public class DecoderInputBuffer {
    public ByteBuffer data;
    public long timeUs;
    public int flags;

    /** Makes room for at least capacity bytes. */
    public final void ensureCapacity(int capacity) {
        // A new buffer drops the old bytes, so call this before writing a sample, not after.
        if (data == null || data.capacity() < capacity) {
            data = ByteBuffer.allocate(capacity);
        }
    }

    public final boolean hasFlag(int flag) {
        // True only when every bit of flag is set.
        return (flags & flag) == flag;
    }

    /**
     * Resets flags and rewinds the buffer, but keeps its bytes' storage and timeUs.
     */
    public void clear() {
        flags = 0;
        if (data != null) {
            data.clear();
        }
    }
}
