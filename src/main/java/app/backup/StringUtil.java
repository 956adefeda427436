package app.backup;

/** String building the library copies call. */
public final class StringUtil {
    private StringUtil() {
    }

    public static String concat(String text, int value) {
        return text + value;
    }
}
