package app.backup;

import android.app.Activity;

/** The home screen that a helper made by the home screen's factory works for. */
public final class ActivityHelper {
    public final Activity activity;

    /**
     * The activity is fixed for the helper's whole life.
     */
    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }
}
