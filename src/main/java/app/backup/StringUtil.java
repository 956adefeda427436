package app.backup;

/** String building the library copies call. */
public final class StringUtil {
    private StringUtil() {
    }

    public static String concat(String text, int value) {
        // A null text gives "null" followed by the number.
        return text + value;
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        // regionMatches returns false, rather than throwing, when prefix is longer than text.
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    /** The last index of part in text; defaults is the callers' default-argument mask (from the end, exact case). */
    public static int lastIndexOf(String text, String part, int defaults) {
        return text.lastIndexOf(part);
    }
}
