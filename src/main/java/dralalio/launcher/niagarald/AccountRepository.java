package dralalio.launcher.niagarald;

import app.backup.PendingInvite;
import app.backup.UserAccount;

/** The signed-in account with the data the backend last sent for it. */
public final class AccountRepository {
    private final NiagaraldAccountManager accountManager;

    public AccountRepository(NiagaraldAccountManager accountManager) {
        this.accountManager = accountManager;
    }

    /** Null while no account is signed in. */
    public UserAccount getAccount() {
        PendingInvite user = accountManager.getSignedInUser();
        // The id is the session's UUID as text. The email comes from stored account data and may
        // be null.
        return user == null ? null : new UserAccount(user.id.toString(), user.email);
    }
}
