package app.backup;

import java.nio.ByteOrder;

/** An EXIF tag's value as text. */
public final class ExifAttribute {
    public final String value;

    public ExifAttribute(String value) {
        this.value = value;
    }

    /** The value as a number; one that isn't throws NumberFormatException. */
    public int getIntValue(ByteOrder order) {
        // Surrounding whitespace is trimmed first, so " 6 " parses to 6.
        return Integer.parseInt(value.trim());
    }
}
