package app.backup;

import java.util.UUID;

/** The signed-in user. */
public final class PendingInvite {
    public final UUID id;

    public PendingInvite(UUID id) {
        this.id = id;
    }
}
