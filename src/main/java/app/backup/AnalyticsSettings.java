package app.backup;

import android.app.Activity;
import android.content.SharedPreferences;

/**
 * The advanced usage analytics (the digital wellbeing initiative): the user's consent, kept in the
 * preferences, the analytics its events go to, the screen its dialogs show on and the backend
 * client that data requests go through.
 */
public final class AnalyticsSettings {
    public final SharedPreferences preferences;
    public final Analytics analytics;
    public final Activity activity;
    public final ApiClient client;
    /** The data request under way, if any; closing its dialog cancels it. */
    public kotlinx.coroutines.Job takeout;

    public AnalyticsSettings(SharedPreferences preferences, Analytics analytics, Activity activity, ApiClient client) {
        this.preferences = preferences;
        this.analytics = analytics;
        this.activity = activity;
        this.client = client;
    }

    public void setEnabled(boolean enabled) {
        // Both methods must use the same key; apply() writes in the background, while reads see
        // the new value at once.
        preferences.edit().putBoolean("dralalio.launcher.key.ADVANCED_USAGE_ANALYTICS_ENABLED", enabled).apply();
    }

    public boolean isEnabled() {
        // A missing key reads false, so the analytics stay off until the user turns them on.
        return preferences.getBoolean("dralalio.launcher.key.ADVANCED_USAGE_ANALYTICS_ENABLED", false);
    }
}
