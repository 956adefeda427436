package app.backup;

import android.content.SharedPreferences;

/** Reads the launcher's settings; an unset one reads as null. */
public final class PreferenceStore {
    public final SharedPreferences prefs;

    public PreferenceStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public Boolean getBoolean(String key) {
        // contains first, so an unset key gives null instead of a false default.
        return prefs.contains(key) ? prefs.getBoolean(key, false) : null;
    }
}
