package app.backup;

import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageInfo;

import androidx.core.content.pm.PackageInfoCompat;

/** Makes the App row of an installed activity, from the stored row when there is one. */
public final class ActivityRecordConverter {
    private final UserScope userScope;

    public ActivityRecordConverter(UserScope userScope) {
        this.userScope = userScope;
    }

    public AppEntity accept(LauncherActivityInfo info, PackageInfo packageInfo, AppEntity stored, boolean isNew) {
        // A stored row's id is reused; without a stored row the id is 0.
        AppEntity app = new AppEntity(stored == null ? 0 : stored.id, new AppKey(info.getComponentName().getPackageName()), info.getComponentName().getClassName());
        app.user = userScope.getSerial(info.getUser());
        String label = info.getLabel().toString();
        // A name the user gave stays; the app's own label is kept beside it.
        boolean renamed = stored != null && stored.originalLabel != null && !stored.originalLabel.equals(stored.label);
        // Example: with a stored label "Mail" and original "Email", "Mail" stays; when the two
        // match, the current label is taken.
        app.label = renamed ? stored.label : label;
        app.originalLabel = label;
        // A row written again is listed again: the activity is back.
        app.flags = (stored == null ? 0 : stored.flags) & ~AppEntity.FLAG_DISABLED;
        app.iconColor = stored == null ? null : stored.iconColor;
        // Without package info, the version code is 0 and the install date comes from the activity
        // info.
        app.versionCode = packageInfo == null ? 0L : PackageInfoCompat.getLongVersionCode(packageInfo);
        // Stamped now, so the row counts as newer than any package update up to this moment.
        app.lastUpdatedDate = System.currentTimeMillis();
        app.installDate = packageInfo == null ? info.getFirstInstallTime() : packageInfo.firstInstallTime;
        return app;
    }
}
