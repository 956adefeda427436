/*
 * Wraps a single HomeActivity reference, fixed at construction.
 */
package app.backup;

import dralalio.launcher.ui.HomeActivity;

public final class ActivityHolder {
    public final HomeActivity activity;

    public ActivityHolder(HomeActivity activity) {
        this.activity = activity;
    }
}
