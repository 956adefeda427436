package app.backup;

import android.content.Context;

/** A settings page that adds itself to the page it is created in. */
public abstract class PrefScreen {
    public final Context context;
    public final Analytics analytics;

    /**
     * key is not stored; getKey supplies the page's key.
     */
    public PrefScreen(SettingsHost host, String key) {
        this.context = host.context;
        this.analytics = host.analytics;
    }

    public abstract PreferenceScreen createScreen(Context ctx, PreferenceScreen scope);

    public abstract String getKey();
}
