package app.backup;

import java.io.IOException;

/** A media stream that is read and peeked at from a position. */
public interface StreamInput {
    int read(byte[] data, int offset, int n) throws IOException;

    boolean tryReadFully(byte[] buffer, int offset, int length, boolean failIfEmpty) throws IOException;

    void readFully(byte[] buffer, int offset, int length) throws IOException;

    int skip(int n) throws IOException;

    void skipFully(int n) throws IOException;

    void peekFully(byte[] buffer, int offset, int length) throws IOException;

    void resetPeek();

    /**
     * The peek position is kept apart from getPosition. Reads and skips move getPosition, and
     * peeks move getPeekPosition.
     */
    long getPeekPosition();

    long getPosition();
}
