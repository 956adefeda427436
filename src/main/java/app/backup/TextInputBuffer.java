package app.backup;

/** A subtitle sample; subsampleOffsetUs is Long.MAX_VALUE when its times are absolute. */
public final class TextInputBuffer extends DecoderInputBuffer {
    /**
     * Stays 0, not Long.MAX_VALUE, until it is set.
     */
    public long subsampleOffsetUs;

    /** The mode is the sample data's allocation; here always a heap buffer. */
    public TextInputBuffer(int mode) {
    }
}
