package b;

import java.io.IOException;

/** The bytes an extractor reads. */
public interface SampleInput {
    /** Reads up to length bytes; -1 at the end of the input. */
    int read(byte[] buffer, int offset, int length) throws IOException;
}
