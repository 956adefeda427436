/*
 * Buffers an image input in chunks of up to 4096 bytes. At the end of the input it hands all the
 * bytes to the sink as one sample. read returns RESULT_CONTINUE until then and RESULT_END_OF_INPUT
 * afterwards.
 */
package b;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** Reads a whole image file as one sample of its mime type. */
public final class ImageExtractor implements SampleExtractor {
    public static final int RESULT_CONTINUE = 0;
    public static final int RESULT_END_OF_INPUT = -1;
    private final String mimeType;
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private SampleSink sink;
    private boolean done;

    public ImageExtractor(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public void init(SampleSink sink) {
        this.sink = sink;
    }

    @Override
    public int read(SampleInput input, SeekPosition position) throws IOException {
        // Once the sample has been sent, later reads return end of input without touching the
        // input.
        if (done) {
            return RESULT_END_OF_INPUT;
        }
        // A fresh buffer on each call: a 10000-byte input needs at least three data calls before
        // the read that sees -1.
        byte[] buffer = new byte[4096];
        int count = input.read(buffer, 0, buffer.length);
        if (count != -1) {
            bytes.write(buffer, 0, count);
            return RESULT_CONTINUE;
        }
        done = true;
        // init must have run before this, or sink is null here.
        sink.sampleData(mimeType, bytes.toByteArray(), bytes.size());
        return RESULT_END_OF_INPUT;
    }

    @Override
    public void seek(long position) {
        // Drops the buffered bytes and rearms reading whatever the position, so the whole image is
        // read again.
        bytes.reset();
        done = false;
    }
}
