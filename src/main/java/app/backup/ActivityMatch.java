package app.backup;

import android.content.pm.LauncherActivityInfo;

/** A stored App row and the installed activity of the same class; either may be missing. */
public final class ActivityMatch {
    /**
     * Either field may be null; activity can be reassigned, launcherInfo cannot.
     */
    public AppEntity activity;
    public final LauncherActivityInfo launcherInfo;

    public ActivityMatch(AppEntity activity, LauncherActivityInfo launcherInfo) {
        this.activity = activity;
        this.launcherInfo = launcherInfo;
    }
}
