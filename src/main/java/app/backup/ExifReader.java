package app.backup;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

/** An image's EXIF tags. */
public final class ExifReader {
    public static final boolean DEBUG = false;
    public final ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
    private final ExifInterface exif;

    public ExifReader(InputStream input) throws IOException {
        // The EXIF data is read here, so a failing stream throws IOException now rather than at
        // lookup.
        this.exif = new ExifInterface(input);
    }

    /** The tag's value, null when the image has none. */
    public ExifAttribute getAttribute(String tag) {
        String value = exif.getAttribute(tag);
        // A missing tag gives null rather than an empty attribute, so callers must check for it.
        return value == null ? null : new ExifAttribute(value);
    }
}
