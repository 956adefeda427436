package app.backup;

import android.content.SharedPreferences;

/** Whether the user shares usage data (the analytics switch of the settings). */
public class DataSharingSettings {
    private final SharedPreferences prefs;

    public DataSharingSettings(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public boolean isSharingAllowed() {
        // An unset key reads false, so sharing stays off until the user turns it on.
        return prefs.getBoolean("dralalio.launcher.key.ANALYTICS", false);
    }
}
