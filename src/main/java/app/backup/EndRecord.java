package app.backup;

/** A zip's end of central directory record: the parts the scan keeps. */
public final class EndRecord {
    public final int commentLength;
    /**
     * long holds the format's unsigned 32-bit values, which an int would turn negative.
     */
    public final long entryCount;
    public final long centralDirectoryOffset;

    public EndRecord(int commentLength, long entryCount, long centralDirectoryOffset) {
        this.commentLength = commentLength;
        this.entryCount = entryCount;
        this.centralDirectoryOffset = centralDirectoryOffset;
    }
}
