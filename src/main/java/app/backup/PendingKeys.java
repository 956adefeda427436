package app.backup;

import android.content.SharedPreferences;

/** Writes to the preferences. */
public final class PendingKeys {

    private PendingKeys() {
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
