package dralalio.launcher.niagarald

import app.backup.ApiClient
import app.backup.JSON_MEDIA_TYPE
import app.backup.AuthFetchSuspendLambda
import app.backup.PendingInvite
import app.backup.ResponseParser
import app.backup.applyServerHost
import dralalio.launcher.backend.account.model.AuthenticationResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** The account's side of the backend: trades the signed-in session for the token requests carry. */
class AccountApi(@JvmField val client: ApiClient) {
    /** The user's token, or null without a signed-in user. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getToken(user: PendingInvite?): String? {
        // Without a user no request is sent and the token is null.
        user ?: return null
        val request = Request.Builder()
            .url(HttpUrl.Builder().applyServerHost(false).addPathSegment("auth").build())
            .post(JSONObject().put("session", user.id.toString()).toString().toRequestBody(JSON_MEDIA_TYPE))
            .build()
        // The cast is unchecked. If the block yields anything but an AuthenticationResponse,
        // reading token fails at runtime.
        val fetch = AuthFetchSuspendLambda(this, request, null) as suspend CoroutineScope.() -> AuthenticationResponse
        // The request runs on the IO dispatcher, off the caller's thread.
        return withContext(Dispatchers.IO, fetch).token
    }

    /** Sets the user's email at the backend, or removes it when [email] is null, and keeps the account data it answers. */
    suspend fun setEmail(user: PendingInvite, email: String?, userData: UserDataStore) {
        val url = HttpUrl.Builder().applyServerHost(false).addPathSegment("user").addPathSegment("email").build()
        // A null email becomes a JSON null in the body. The token is fetched first, so this takes
        // two requests.
        val request = client.buildRequest(url, JsonObject(mapOf("email" to JsonPrimitive(email))), JsonObject.serializer(), getToken(user), false)
        // The whole answer replaces the stored account data, so later reads of syncToken,
        // permissions and email see it.
        userData.save(withContext(Dispatchers.IO) { client.execute(request, ResponseParser(JsonObject.serializer())) }.toString())
    }
}
