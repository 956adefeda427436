package dralalio.launcher.niagarald;

import java.util.UUID;

/** A session the backend gave to the signed-in account; its id is the account's id. */
public final class AuthSession {
    /**
     * This is also the value sent as "session" when fetching a token.
     */
    public final UUID id;

    public AuthSession(UUID id) {
        this.id = id;
    }
}
