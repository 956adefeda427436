package dralalio.launcher.icon.icon_pack.custom_icon;

import dralalio.launcher.niagarald.UserDataStore;

/** Whether the account's data marks the account as activated. */
public class NiagaraldTokenRepository {
    private final UserDataStore userData;

    public NiagaraldTokenRepository(UserDataStore userData) {
        this.userData = userData;
    }

    public boolean isNiagaraldActivated() {
        // Missing, empty or unreadable account data counts as not activated.
        return userData.load().optBoolean("activated", false);
    }
}
