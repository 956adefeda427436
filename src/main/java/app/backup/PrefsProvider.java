package app.backup;

import android.content.SharedPreferences;

/** Hands out the preferences file that cached settings read and write. */
public interface PrefsProvider {
    /**
     * Cached settings read and write here, so implementations should return one file.
     */
    SharedPreferences getPreferences();
}
