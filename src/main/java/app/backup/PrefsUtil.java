package app.backup;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Removes a setting (most-used apps: a removed key that was on turns the section off, {@link DispatchLambda} 13). */
public final class PrefsUtil {
    private PrefsUtil() {
    }

    public static void clearKey(Context context, String key) {
        // The app's default preferences file, where the setting is kept.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        new DispatchLambda(new PreferencesHolder(preferences), 13, key).invoke(editor);
        // apply() after the lambda, so its edits are written together, in the background.
        editor.apply();
    }
}
