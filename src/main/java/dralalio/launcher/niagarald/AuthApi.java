/*
 * Keeps the backend session's id in the private "niagarald_auth" preferences: signIn gets a
 * session from SignInService and stores its id, getAuthSession rebuilds a session from that id,
 * and signOut drops it.
 */
package dralalio.launcher.niagarald;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Signs in at the backend and keeps the session it gives. */
public final class AuthApi {
    private static final String KEY_SESSION_ID = "session_id";

    public final SharedPreferences store;

    public AuthApi(Context context) {
        this.store = context.getSharedPreferences("niagarald_auth", Context.MODE_PRIVATE);
    }

    public AuthSession getAuthSession() {
        String id = store.getString(KEY_SESSION_ID, null);
        // No stored id means no session; stored text that is not a UUID makes UUID.fromString
        // throw.
        return id == null ? null : new AuthSession(UUID.fromString(id));
    }

    public AuthSession signIn(String account) {
        AuthSession session = SignInService.signIn(account);
        // commit writes synchronously, so the id is stored before signIn returns.
        store.edit().putString(KEY_SESSION_ID, session.id.toString()).commit();
        return session;
    }

    public void signOut() {
        store.edit().remove(KEY_SESSION_ID).commit();
    }
}
