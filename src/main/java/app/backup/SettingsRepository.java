package app.backup;

import android.content.Context;
import android.content.SharedPreferences;

/** The settings as SettingsRepositoryFactory builds them: the context, the preferences, the settings store and the user profiles. */
public final class SettingsRepository implements Dependency26 {
    public final Context context;
    public final SharedPreferences preferences;
    public final SettingsStore settingsStore;
    public final UserScope userScope;

    /**
     * Stored as given, with no null checks. `SettingsRepositoryFactory` fills all four from the
     * Koin scope.
     */
    public SettingsRepository(Context context, SharedPreferences preferences, SettingsStore settingsStore, UserScope userScope) {
        this.context = context;
        this.preferences = preferences;
        this.settingsStore = settingsStore;
        this.userScope = userScope;
    }
}
