package app.backup;

import android.content.Context;
import android.content.SharedPreferences;

/** What the settings pages read and write: the app's preferences and analytics. */
public final class SettingsHost {
    public final Context context;
    public final SharedPreferences prefs;
    public final Analytics analytics;

    public SettingsHost(Context context, SharedPreferences prefs, Analytics analytics) {
        this.context = context;
        this.prefs = prefs;
        this.analytics = analytics;
    }
}
