package app.backup;

/**
 * Whether a Pro feature is available.
 */
public final class PendingInviteStatus {

    /**
     * True: the Pro feature can be used now.
     */
    public final boolean enabled;

    public PendingInviteStatus(final boolean enabled) {
        this.enabled = enabled;
    }
}
