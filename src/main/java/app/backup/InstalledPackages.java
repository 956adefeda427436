package app.backup;

import android.content.SharedPreferences;

/** The packages the launcher uses: its icon pack. */
public class InstalledPackages {
    private final SharedPreferences prefs;

    public InstalledPackages(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** The package of the launcher's icon pack, or null for the system icons. */
    public String getLauncherIppn() {
        return prefs.getString("dralalio.launcher.key.ICON_PACK_PACKAGE", null);
    }

    /** Stores the icon pack's package, with no label or version yet; null turns the pack off and the system icons show. */
    public void setIconPack(String packageName) {
        prefs.edit()
                .putLong("dralalio.launcher.key.LAST_UPDATED_DB_TIME", System.currentTimeMillis())
                .putString("dralalio.launcher.key.ICON_PACK_PACKAGE", packageName)
                .putString("dralalio.launcher.key.ICON_PACK_LABEL", null)
                .putLong("dralalio.launcher.key.ICON_PACK_VERSION", 0L)
                .apply();
    }
}
