package app.backup;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/** Keeps the failure of a read as well as throwing it, so a decoder that swallows it can still report it. */
public final class ErrorTrackingStream extends ForwardingSource {
    public Exception error;

    public ErrorTrackingStream(Source delegate) {
        super(delegate);
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        try {
            return super.read(sink, byteCount);
        } catch (IOException | RuntimeException e) {
            // Only the latest failure is kept, and a later one replaces it. The exception is
            // rethrown unchanged, so callers still see it.
            error = e;
            throw e;
        }
    }
}
