package dralalio.launcher.niagarald;

import app.backup.UserAccount;

/** The signed-in account with the data the backend last sent for it. */
public final class AccountRepository {
    private final AuthApi authApi;
    private final UserDataStore userData;

    public AccountRepository(AuthApi authApi, UserDataStore userData) {
        this.authApi = authApi;
        this.userData = userData;
    }

    /** Null while no account is signed in. */
    public UserAccount getAccount() {
        AuthSession session = authApi.getAuthSession();
        return session == null ? null : new UserAccount(session.id.toString(), userData.load().optString("email", null));
    }
}
