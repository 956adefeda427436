package app.backup;

import android.app.Activity;

/** The screen that offers Pro. */
public final class UpgradeHolder {
    /**
     * The activity is held strongly, so a holder must not outlive its screen.
     */
    public final Activity activity;

    public UpgradeHolder(Activity activity) {
        this.activity = activity;
    }
}
