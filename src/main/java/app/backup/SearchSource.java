package app.backup;

import android.content.SharedPreferences;

import kotlinx.coroutines.flow.Flow;

/** A source of search results beside the apps (the contacts search is one). */
public abstract class SearchSource {
    /**
     * The listener to register so the source follows preference changes.
     */
    public abstract SharedPreferences.OnSharedPreferenceChangeListener listener();

    public abstract boolean isSupported(String str);

    public abstract Flow load(String str, String str2);
}
