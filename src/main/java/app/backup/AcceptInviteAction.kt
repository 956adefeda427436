/*
 * Redeems an invite code by posting it with the device's Android ID to the server's invite/accept
 * path and turns any connection failure into an InviteAcceptException with a numeric reason. It
 * borrows the HTTP client, token provider, context and analytics from InviteCodeFetcher.
 */
package app.backup

import android.provider.Settings
import kotlinx.serialization.builtins.serializer
import okhttp3.HttpUrl
import dralalio.launcher.backend.invite.model.RedeemInviteCodeRequest
import dralalio.launcher.invite.InviteAcceptException
import dralalio.launcher.util.exception.HttpException
import dralalio.launcher.util.exception.ServerConnectionException

class AcceptInviteAction(
    private val fetcher : InviteCodeFetcher,
    private val inviteCode : String,
    private val endpoint : PendingInvite?,
) {
    suspend fun invoke() {
        val req = RedeemInviteCodeRequest(
            inviteCode,
            Settings.Secure.getString(
                fetcher.context.contentResolver, Settings.Secure.ANDROID_ID
            ),
        )
        val token = fetcher.tokenProvider.getToken(endpoint)
        val path = HttpUrl.Builder()
            .apply {
                // Passes true here, while requestInviteUrl passes false when it builds the user's
                // own invite URL.
                applyServerHost(true)
                addPathSegment("invite")
                addPathSegment("accept")
            }
            .build()
        try {
            fetcher.client.execute(
                fetcher.client.buildRequest(
                    path,
                    req,
                    RedeemInviteCodeRequest.serializer(),
                    token,
                    false,
                ),
                ResponseParser(Unit.serializer()),
            )
        } catch (e: ServerConnectionException) {
            // For example, a 400 carrying INVITE_CODE_NOT_FOUND yields reason 3, while a 500 or
            // any non-HTTP ServerConnectionException yields 4; the caught exception is kept as the
            // cause.
            throw InviteAcceptException(
                when (e) {
                    is HttpException ->
                        if (e.statusCode == 400) {
                            // Maps the server's error code to the failure reason
                            when (e.errorCode()) {
                                "INVITE_ALREADY_ACCEPTED" -> 1
                                "INVITE_CANT_INVITE_SELF" -> 2
                                "INVITE_CODE_NOT_FOUND" -> 3
                                else -> 4
                            }
                        } else 4
                    else ->
                        4
                },
                e
            )
        }
        // This is reached only when execute returns without throwing, so failed redemptions are
        // never logged.
        fetcher.analytics.logEvent(
            "invite_accepted",
        )
    }
}
