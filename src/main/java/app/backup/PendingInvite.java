package app.backup;

import java.util.UUID;

/** The signed-in user; status is the state of an invite the account accepted, null when none. */
public final class PendingInvite {
    public final UUID id;
    public final String status;

    public PendingInvite(UUID id, String status) {
        this.id = id;
        this.status = status;
    }
}
