package dralalio.launcher.niagarald;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/** The account's data as the backend last sent it, kept in the preferences. */
public class UserDataStore {
    private static final String KEY = "dralalio.launcher.key.NIAGARALD_USER_DATA";
    private final SharedPreferences prefs;

    public UserDataStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public void save(String json) {
        // apply writes to disk later, but a load right after already sees the new value in memory.
        prefs.edit().putString(KEY, json).apply();
    }

    /** Signed out: the account's data goes with its session. */
    public void clear() {
        prefs.edit().remove(KEY).apply();
    }

    public JSONObject load() {
        try {
            // With no data yet this parses "{}". Unreadable data also gives an empty object, so
            // load never returns null.
            return new JSONObject(prefs.getString(KEY, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
