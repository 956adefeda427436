package dralalio.launcher.icon.icon_pack.custom_icon;

import dralalio.launcher.niagarald.UserDataStore;

/** The sync token of the account's data, as the last refresh stored it. */
public class SyncRepository {
    private final UserDataStore userData;

    public SyncRepository(UserDataStore userData) {
        this.userData = userData;
    }

    public String getCurrentSyncToken() {
        // Null when no token is stored or the stored data can't be read.
        return userData.load().optString("syncToken", null);
    }
}
