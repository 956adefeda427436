package app.backup;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Says a large number of bytes are available until the end is read, so the EXIF reader doesn't stop
 * early on a stream that can't tell its length.
 */
public final class ExifSourceStream extends FilterInputStream {
    /**
     * 1024 * 1024 * 1024 is 1073741824, which still fits in an int.
     */
    private int availableBytes = 1024 * 1024 * 1024;

    public ExifSourceStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        return track(super.read());
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return track(super.read(b, off, len));
    }

    @Override
    public int available() {
        return availableBytes;
    }

    private int track(int read) {
        if (read == -1) {
            // Once the end of the stream is seen, available reports 0 from then on.
            availableBytes = 0;
        }
        return read;
    }
}
