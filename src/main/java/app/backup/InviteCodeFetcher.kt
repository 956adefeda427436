/*
 * Supplies the invite code waiting to be redeemed on this install and fetches the signed-in user's
 * own invite link. fetch and fetchPendingInviteCode first check a remote flag, then a code kept in
 * SharedPreferences, then the install referrer's invite parameter. The referrer result is stored,
 * so later calls stop at the preferences. AcceptInviteAction reads its public collaborators
 * directly.
 */
package app.backup

import android.content.Context
import android.content.SharedPreferences
import dralalio.launcher.invite.InviteCreateException
import dralalio.launcher.niagarald.AccountApi
import dralalio.launcher.play_store.ReferrerException
import dralalio.launcher.util.exception.ServerConnectionException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.HttpUrl

class InviteCodeFetcher(
    val client: ApiClient,
    val context: Context,
    val tokenProvider: AccountApi,
    val analytics: Analytics,
    val referrerSource: ReferrerSource,
    val prefs: SharedPreferences,
    val remoteConfig: FlagSource,
) : AppSettings {
    private companion object;

    override suspend fun fetch(): String? = fetchPendingInviteCode()

    /** The user's own invite link, which ends in the user's invite code. */
    suspend fun requestInviteUrl(user: PendingInvite): String {
        val url = HttpUrl.Builder().applyServerHost(false).addPathSegment("invite").build()
        return try {
            val request = client.buildRequest(url, Unit, Unit.serializer(), tokenProvider.getToken(user), false)
            // The response must be a JSON object with a url field, because getValue throws when
            // the key is absent.
            client.execute(request, ResponseParser(JsonObject.serializer())).getValue("url").jsonPrimitive.content
        } catch (e: ServerConnectionException) {
            throw InviteCreateException(e)
        }
    }

    suspend fun fetchPendingInviteCode(): String? {
        // A flag that is false or null disables invites and returns null without touching the
        // preferences or the referrer.
        if (remoteConfig.getBoolean("allow_accepting_invites") != true)
        return null
        val pending = prefs.getString("dralalio.launcher.key.PENDING_INVITE_CODE", "")
        if (pending != "")
        return pending
        val code = try {
            referrerSource.getReferrerDetails()?.params?.get("invite") as String?
        } catch (e: ReferrerException) {
            // Referrer failures are logged and treated as having no code, and nothing is written
            // to the preferences.
            return null.let{ErrorLogger.log(e); null}
        }
        // The referrer's code is dropped (and the stored one cleared) on emulators
        return (if (EmulatorDetector.isEmulator()) null else code)
            .let {
                prefs.edit()
                    .putString("dralalio.launcher.key.PENDING_INVITE_CODE", it)
                    .apply()
                it
            }
    }
}
