package app.backup;

import android.content.SharedPreferences;

/** Small helpers: joins texts, checks a key for null and writes a boolean setting. */
public final class PendingKeys {

    private PendingKeys() {
    }

    public static String concat(String first, String second, String third) {
        // A null part joins as "null", e.g. concat("a", null, "b") gives "anullb".
        return first + second + third;
    }

    public static String appendInt(String text, int value) {
        return text + value;
    }

    public static void requireKey(Object key) {
        if (key == null) {
            throw new NullPointerException("key");
        }
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        // apply() writes to disk in the background; the new value reads back from memory at once.
        prefs.edit().putBoolean(key, value).apply();
    }
}
