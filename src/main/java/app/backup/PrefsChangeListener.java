/*
 * Reacts to SharedPreferences changes in one of two modes chosen by kind. Mode 0 clears a
 * SettingsCache value and reruns its loader, then forwards the change to each listener registered
 * on that cache. Any other kind treats owner as a ConsentHolder and starts its consent timer with
 * 500 milliseconds, only when the changed key is IABTCF_TCString.
 */
package app.backup;

import android.content.SharedPreferences;

import java.util.Iterator;

public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final int kind;
    public final Object owner;

    public PrefsChangeListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String name) {
        switch (kind) {
            case 0:
                SettingsCache settingsCache = (SettingsCache) this.owner;
                // Clearing and reloading happen in one hold of the lock, so code that takes the
                // same lock never sees the null in between.
                synchronized (settingsCache.lock) {
                    settingsCache.value = null;
                    settingsCache.loader.run();
                }
                // The listeners are walked under the cache's own monitor, after the reload lock
                // has been released.
                synchronized (settingsCache) {
                    Iterator iterator = settingsCache.listeners.iterator();
                    // Every registered listener is told of the change.
                    while (iterator.hasNext()) {
                        ((SharedPreferences.OnSharedPreferenceChangeListener) ListenerCasts.castListener(iterator.next()))
                                .onSharedPreferenceChanged(prefs, name);
                    }
                }
                return;
            default:
                ConsentHolder holder = (ConsentHolder) this.owner;
                holder.getClass();
                if ("IABTCF_TCString".equals(name)) {
                    ConsentTimer timer = holder.consentTimer;
                    // A missing timer fails here instead of being started.
                    Checks.checkNotNull(timer);
                    timer.start(500L);
                }
        }
    }
}
