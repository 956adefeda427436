package app.backup;

/** The signed-in account: its id and the e-mail linked to it, null while none is. */
public final class UserAccount {
    public final String id;
    /**
     * Null while no e-mail is linked; check before showing it.
     */
    public final String email;

    public UserAccount(String id, String email) {
        this.id = id;
        this.email = email;
    }
}
