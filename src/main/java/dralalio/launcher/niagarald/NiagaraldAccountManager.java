package dralalio.launcher.niagarald;

import app.backup.PendingInvite;

/** The account signed in through AuthApi. */
public final class NiagaraldAccountManager {
    public final AuthApi authApi;

    public NiagaraldAccountManager(AuthApi authApi) {
        this.authApi = authApi;
    }

    public PendingInvite getSignedInUser() {
        AuthSession session = authApi.getAuthSession();
        return session == null ? null : new PendingInvite(session.id);
    }
}
