package app.backup;

/** What the decoder copies produce from one input; release hands it back to its decoder. */
public abstract class DecoderOutputBuffer {
    public long timeUs;
    public int flags;

    public final void addFlag(int flag) {
        flags |= flag;
    }

    public final boolean hasFlag(int flag) {
        // True only when every bit of flag is set.
        return (flags & flag) == flag;
    }

    /**
     * timeUs is kept; only the flags are reset.
     */
    public void clear() {
        flags = 0;
    }

    public abstract void release();
}
