package app.backup;

public final class BundleKeys {
    private BundleKeys() {
    }

    /** A value's key for one pack: the value's name and the pack's, joined by ":". */
    public static String forPack(String key, String pack) {
        // Example: forPack("shape", "icons") gives "shape:icons".
        return key + ":" + pack;
    }
}
