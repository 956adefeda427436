/*
 * Carries a SharedPreferences as one object, as PrefsUtil's DispatchLambda call needs.
 */
package app.backup;

import android.content.SharedPreferences;

public final class PreferencesHolder {
    public final SharedPreferences preferences;

    public PreferencesHolder(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
