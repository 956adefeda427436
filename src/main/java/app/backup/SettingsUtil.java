package app.backup;

public final class SettingsUtil {

    private SettingsUtil() {
    }

    /** Adds the finished row to the page and starts the next one under {@code nextKey}. */
    public static PrefItem addItem(PreferenceScreen screen, PrefItem item, String nextKey) {
        screen.add(item);
        return new PrefItem(nextKey);
    }

    /** The position of an int-coded kind, whose code is its position plus 1 (0 stands for none). */
    public static int ordinalOf(int kind) {
        // Code 1 gives position 0, and code 0 (none) gives -1, so callers check for none first.
        return kind - 1;
    }

    public static int ordinalOf(Enum<?> kind) {
        return kind.ordinal();
    }

    public static boolean equalKinds(int kind, int other) {
        return kind == other;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** Stores a switch setting in the default preferences. */
    public static void putBoolean(android.content.Context context, String key, boolean value) {
        // apply() updates the in-memory values at once and writes the file in the background.
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
