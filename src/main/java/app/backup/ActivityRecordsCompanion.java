package app.backup;

import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.os.UserHandle;

import androidx.core.content.pm.PackageInfoCompat;

public final class ActivityRecordsCompanion {

    /**
     * True when the stored row is out of date: the package changed after the row was written, the row predates the
     * database's last invalidation, or the row was marked gone while its activity is listed again. The package info is
     * this profile's, so another profile's row is always rewritten.
     */
    public static boolean shouldUpdateActivity(LauncherActivityInfo info, AppEntity record, PackageInfo packageInfo, UserHandle user, UserHandleCache userHandles, long lastUpdatedDbTime, boolean force) {
        return isOutdated(user, record.flags, record.versionCode, record.lastUpdatedDate, packageInfo, lastUpdatedDbTime);
    }

    /** The check of both syncs (the start's, {@link AppContext#shouldKeep}, and a package's, above). */
    static boolean isOutdated(UserHandle user, int flags, long versionCode, long lastUpdatedDate, PackageInfo packageInfo, long lastUpdatedDbTime) {
        // packageInfo must not be null, since its version and update time are read. Example: a row
        // written at 1000 is outdated after a package update at 1500, and a row written at 900 is
        // outdated after an invalidation at 950.
        return !Process.myUserHandle().equals(user) || (flags & AppEntity.FLAG_DISABLED) != 0
                || versionCode != PackageInfoCompat.getLongVersionCode(packageInfo)
                || packageInfo.lastUpdateTime > lastUpdatedDate || lastUpdatedDate < lastUpdatedDbTime;
    }
}
