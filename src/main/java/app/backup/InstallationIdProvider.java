/*
 * Keeps one random UUID string per preferences file: the first call makes and stores it, and later
 * calls read it back.
 */
package app.backup;

import android.content.SharedPreferences;

import java.util.UUID;

/** A random id for this installation, made on first use and kept. */
public class InstallationIdProvider {
    private static final String KEY = "dralalio.launcher.key.INSTALLATION_ID";
    private final SharedPreferences prefs;

    public InstallationIdProvider(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Synchronized so two first calls can't each find null and store different ids.
     */
    public synchronized String getInstallationId() {
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
