// Stand-in for the sign-in at the app's backend, which can't be had here: it gives a session to
// the account the run names, the same id for the same account.
package dralalio.launcher.niagarald;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class SignInService {
    private SignInService() {
    }

    public static AuthSession signIn(String account) {
        return new AuthSession(UUID.nameUUIDFromBytes(account.getBytes(StandardCharsets.UTF_8)));
    }
}
