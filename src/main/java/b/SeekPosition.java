package b;

/** Where an extractor asks the next read to start. */
public final class SeekPosition {
    /**
     * Mutable, so an extractor can set it in place during read.
     */
    public long position;
}
