package app.backup;

import android.content.SharedPreferences;

/** The launcher's record of its first start: whether the user accepted the terms. */
public final class StartupStore {
    public final SharedPreferences preferences;

    public StartupStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public final boolean isTermsAccepted() {
        // False until setTermsAccepted runs. Nothing here clears it again.
        return this.preferences.getBoolean("dralalio.launcher.key.TERMS_ACCEPTED", false);
    }

    public final void setTermsAccepted() {
        // apply writes to disk in the background, but the in-memory value can be read back at
        // once.
        this.preferences.edit().putBoolean("dralalio.launcher.key.TERMS_ACCEPTED", true).apply();
    }
}
