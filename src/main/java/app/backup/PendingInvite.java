package app.backup;

import java.util.UUID;

/**
 * The signed-in user; status is the state of an invite the account accepted, email the account's
 * email, each null when none.
 */
public final class PendingInvite {
    public final UUID id;
    public final String status;
    public final String email;

    public PendingInvite(UUID id, String status) {
        this(id, status, null);
    }

    public PendingInvite(UUID id, String status, String email) {
        this.id = id;
        this.status = status;
        this.email = email;
    }
}
