package b;

import java.io.IOException;

/** Reads samples from an input into a sink. */
public interface SampleExtractor {
    void init(SampleSink sink);

    /**
     * Returns 0 to keep reading or -1 at the end, as ImageExtractor's constants do.
     */
    int read(SampleInput input, SeekPosition position) throws IOException;

    void seek(long position);
}
