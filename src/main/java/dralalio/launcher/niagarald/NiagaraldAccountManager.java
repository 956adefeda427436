package dralalio.launcher.niagarald;

import app.backup.PendingInvite;

/** The account signed in through AuthApi. */
public final class NiagaraldAccountManager {
    public final AuthApi authApi;
    private final UserDataStore userData;

    public NiagaraldAccountManager(AuthApi authApi, UserDataStore userData) {
        this.authApi = authApi;
        this.userData = userData;
    }

    public PendingInvite getSignedInUser() {
        AuthSession session = authApi.getAuthSession();
        return session == null ? null : new PendingInvite(session.id, userData.load().optString("invite_status", null));
    }
}
