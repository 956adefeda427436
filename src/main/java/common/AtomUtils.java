package common;

public final class AtomUtils {
    private AtomUtils() {
    }

    /** The version byte of a full box's version-and-flags word. */
    public static int fullBoxVersion(int versionAndFlags) {
        // The shift runs before the mask, so 0x01000005 gives version 1 whatever the sign bit.
        return versionAndFlags >>> 24 & 0xFF;
    }
}
