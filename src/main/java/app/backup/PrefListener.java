package app.backup;

import android.content.SharedPreferences;

/** The contacts search's preference listener: a changed setting drops the cached entries. */
public final class PrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final SettingsCache owner;
    public final int kind;

    public PrefListener(SettingsCache owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Any change to any key drops the whole cache; kind and the key are unused.
        owner.cache.evictAll();
    }
}
