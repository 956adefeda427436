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
}
