package app.backup;

import android.content.SharedPreferences;

/** The user's permission to categorize the installed apps, kept in the preferences. */
public final class CategorizationPrefs {
    public final SharedPreferences preferences;

    public CategorizationPrefs(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void setEnabled(boolean enabled) {
        // apply writes in the background; these preferences return the new value at once.
        preferences.edit().putBoolean("dralalio.launcher.key.PERMISSION_APP_CATEGORIZATION", enabled).apply();
    }
}
