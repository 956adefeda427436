package dralalio.launcher.invite;

/** The user's own invite link could not be had from the backend. */
public final class InviteCreateException extends Exception {
    public InviteCreateException(Throwable cause) {
        // The cause keeps the underlying failure, and the message is fixed.
        super("Invite link not created", cause);
    }
}
