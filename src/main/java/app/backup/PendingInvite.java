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

    /** 4 a member through an accepted invite (an organisation's), else 2 an account of its own. */
    public int getState() {
        // Only status's presence counts: any non-null value, even an empty one, gives 4.
        return status != null ? 4 : 2;
    }

    public PendingInvite(UUID id, String status) {
        // email defaults to null: no email known.
        this(id, status, null);
    }

    public PendingInvite(UUID id, String status, String email) {
        this.id = id;
        this.status = status;
        this.email = email;
    }
}
