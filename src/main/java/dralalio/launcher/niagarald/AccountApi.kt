package dralalio.launcher.niagarald

import app.backup.ApiClient
import app.backup.JSON_MEDIA_TYPE
import app.backup.AuthFetchSuspendLambda
import app.backup.PendingInvite
import app.backup.applyServerHost
import dralalio.launcher.backend.account.model.AuthenticationResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** The account's side of the backend: trades the signed-in session for the token requests carry. */
class AccountApi(@JvmField val client: ApiClient) {
    /** The user's token, or null without a signed-in user. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getToken(user: PendingInvite?): String? {
        user ?: return null
        val request = Request.Builder()
            .url(HttpUrl.Builder().applyServerHost(false).addPathSegment("auth").build())
            .post(JSONObject().put("session", user.id.toString()).toString().toRequestBody(JSON_MEDIA_TYPE))
            .build()
        val fetch = AuthFetchSuspendLambda(this, request, null) as suspend CoroutineScope.() -> AuthenticationResponse
        return withContext(Dispatchers.IO, fetch).token
    }
}
