/*
 * Records, once when the class initialises, whether the running device's SDK level is at least
 * each of several API levels.
 */
package app.backup;

import android.os.Build;

public final class VersionChecks {
    /**
     * API 30 is Android 11.
     */
    public static final boolean IS_API_30_OR_LATER = Build.VERSION.SDK_INT >= 30;

    public static final boolean isApi22OrLater = Build.VERSION.SDK_INT >= 22;

    public static final boolean isApi23OrLater = Build.VERSION.SDK_INT >= 23;

    public static final boolean isApi28OrLater = Build.VERSION.SDK_INT >= 28;

    public static final boolean isApi29OrLater = Build.VERSION.SDK_INT >= 29;

    public static final boolean isApi31OrLater = Build.VERSION.SDK_INT >= 31;

    private VersionChecks() {
    }
}
