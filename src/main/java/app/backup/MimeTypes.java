package app.backup;

import java.util.Set;

/**
 * Holds only constants, and the private constructor keeps it from ever being instantiated.
 */
public final class MimeTypes {
    /** The image types whose EXIF orientation is read when only the common types are asked for. */
    public static final Set<String> rotatableTypes = Set.of("image/jpeg", "image/webp", "image/heic", "image/heif");

    private MimeTypes() {
    }
}
