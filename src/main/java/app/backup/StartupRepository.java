package app.backup;

import android.content.SharedPreferences;

/** Keeps the time of the first start, which the welcome offer's window starts from. */
public final class StartupRepository {
    public final SharedPreferences preferences;

    public StartupRepository(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public final void saveFirstStartTime(long time) {
        // Written once. Later calls keep the first time, so the offer's window does not restart on
        // each start.
        if (!this.preferences.contains("dralalio.launcher.key.FIRST_START_TIME")) {
            this.preferences.edit().putLong("dralalio.launcher.key.FIRST_START_TIME", time).apply();
        }
    }
}
