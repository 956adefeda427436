package app.backup;

import android.content.Context;
import android.content.SharedPreferences;

/** What the settings pages read and write: the app's preferences and analytics. */
public final class SettingsHost {
    public final Context context;
    public final SharedPreferences prefs;
    public final Analytics analytics;
    /** The home screen's widgets; none of them hides the clock. */
    public final OwnerTree clockOwner;
    /** The state of the Pro features: billing's, refreshed as the settings show. */
    public final ProgressSource progress;
    /** No Pro offer is shown on these pages. */
    public final NiagaraProvider niagaraHolder;
    public final MediaPlayerCheck mediaPlayer;

    public SettingsHost(Context context, SharedPreferences prefs, Analytics analytics) {
        this.context = context;
        this.prefs = prefs;
        this.analytics = analytics;
        this.clockOwner = new OwnerTree(false);
        // The Pro state comes from billing through the app component, so that component must be
        // reachable from `context` when the host is built.
        this.progress = AppComponent.Companion.of(context).getBilling().getProState();
        // Always null here, so every reader must handle null.
        this.niagaraHolder = null;
        this.mediaPlayer = new MediaPlayerCheck(context);
    }
}
