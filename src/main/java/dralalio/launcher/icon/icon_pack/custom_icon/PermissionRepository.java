/*
 * Checks a permission against the stored account data. The permission holds only if the data's
 * syncToken equals the given token and its permissions array lists the permission's enum name.
 */
package dralalio.launcher.icon.icon_pack.custom_icon;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import dralalio.launcher.niagarald.UserDataStore;

/**
 * The user's consents (in {@link #prefs}) and the permissions that the account's data grants for a
 * sync token.
 */
public class PermissionRepository {
    public final SharedPreferences prefs;
    private final UserDataStore userData;

    public PermissionRepository(SharedPreferences prefs, UserDataStore userData) {
        this.prefs = prefs;
        this.userData = userData;
    }

    public boolean hasPermission(String syncToken, PermissionType type) {
        JSONObject data = userData.load();
        JSONArray permissions = data.optJSONArray("permissions");
        // A missing syncToken reads as null, which never equals the given token, so absent data
        // denies every permission.
        if (!syncToken.equals(data.optString("syncToken", null)) || permissions == null) {
            return false;
        }
        for (int i = 0; i < permissions.length(); i++) {
            // Names must match exactly, for example "CUSTOM_ICONS".
            if (type.name().equals(permissions.optString(i))) {
                return true;
            }
        }
        return false;
    }
}
