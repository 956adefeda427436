/*
 * Builds the three rows of the credits page once, in the constructor. Each row has a null key and
 * a string resource as its title.
 */
package app.backup;

import android.content.Context;

import dralalio.launcher.R;

/** The rows of the credits page. */
public final class SettingsStore {
    public final Context context;
    public final PrefItem credits;
    public final PrefItem licences;
    public final PrefItem changelog;

    public SettingsStore(Context context) {
        this.context = context;
        this.credits = row(R.string.credits_team);
        this.licences = row(R.string.credits_licences);
        this.changelog = row(R.string.credits_changelog);
    }

    /**
     * Static, so it reads no instance state. It sets only titleRes, after the PrefItem is
     * constructed.
     */
    private static PrefItem row(int titleRes) {
        PrefItem item = new PrefItem(null);
        item.titleRes = titleRes;
        return item;
    }
}
