package app.backup;

import android.content.SharedPreferences;

/** The error and usage reports switch: events reach the analytics service only while it is on. */
public final class ReportingSettings extends DataSharingSettings implements Analytics {
    private final SharedPreferences prefs;
    public final Analytics service;

    public ReportingSettings(SharedPreferences prefs, Analytics service) {
        super(prefs);
        this.prefs = prefs;
        this.service = service;
    }

    /** Reports the named event; the bundle carries its name. */
    public void putName(android.os.Bundle bundle, String name) {
        bundle.putString("name", name);
        // logEvent checks the switch, so the name is put in the bundle even when the event is not
        // sent.
        logEvent(name);
    }

    public boolean isEnabled() {
        return isSharingAllowed();
    }

    public void setEnabled(boolean enabled) {
        // apply() writes to disk in the background, but the next read already sees the new value.
        prefs.edit().putBoolean("dralalio.launcher.key.ANALYTICS", enabled).apply();
    }

    @Override
    public void logEvent(String name) {
        if (isEnabled()) {
            service.logEvent(name);
        }
    }
}
