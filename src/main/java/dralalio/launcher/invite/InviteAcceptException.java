package dralalio.launcher.invite;

/** The backend refused an invite code: 1 already accepted, 2 own code, 3 unknown, 4 anything else. */
public final class InviteAcceptException extends Exception {
    /**
     * This also appears in the message, e.g. "Invite not accepted: 3".
     */
    public final int reason;

    public InviteAcceptException(int reason, Throwable cause) {
        super("Invite not accepted: " + reason, cause);
        this.reason = reason;
    }
}
