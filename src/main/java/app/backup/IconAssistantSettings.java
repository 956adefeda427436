package app.backup;

import android.content.SharedPreferences;

/** The icon assistant's settings: it counts as enabled from the date it was turned on. */
public class IconAssistantSettings {
    public final SharedPreferences prefs;

    public IconAssistantSettings(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public boolean isEnabled() {
        return prefs.contains("dralalio.launcher.key.ICON_ASSISTANT_ENABLED_DATE");
    }
}
