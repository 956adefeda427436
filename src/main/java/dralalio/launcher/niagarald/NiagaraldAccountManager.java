/*
 * Builds the signed-in user from two stores: the session id from AuthApi, and the email and invite
 * status from the account data that UserDataStore keeps.
 */
package dralalio.launcher.niagarald;

import org.json.JSONObject;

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
        if (session == null) {
            return null;
        }
        JSONObject data = userData.load();
        // optString with a null fallback leaves a field null when the stored data lacks its key,
        // as after clear.
        return new PendingInvite(session.id, data.optString("invite_status", null), data.optString("email", null));
    }
}
