/*
 * Runs as a WorkManager step. It reads the signed-in account's id, calls the backend's user
 * endpoint with that id and the installation id as credentials, and saves the answer. With no
 * signed-in account it fails without making a request. An unreachable server asks for a retry, and
 * any other ServerConnectionException ends in failure.
 */
package app.backup

import androidx.work.ListenableWorker
import dralalio.launcher.niagarald.NiagaraldAccountManager
import dralalio.launcher.niagarald.UserDataStore
import dralalio.launcher.util.exception.ServerConnectionException
import dralalio.launcher.util.exception.ServerUnreachableException
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/** Fetches the signed-in account's data from the backend and stores it. */
class RefreshBlock(
    private val httpClient: OkHttpClient,
    private val accountManager: NiagaraldAccountManager,
    private val installationIdProvider: InstallationIdProvider,
    private val userData: UserDataStore,
) {
    suspend fun execute(): ListenableWorker.Result {
        val token = accountManager.getSignedInUser()?.id?.toString()
            ?: return ListenableWorker.Result.failure()
        val request = Request.Builder()
            .url(HttpUrl.Builder().applyServerHost(false).addPathSegment("user").build())
            .addAuthHeaders(AuthCredentials(installationIdProvider.getInstallationId(), token))
            .build()
        return try {
            // The lambda returns its argument, so data is exactly what executeRequest passes to
            // it.
            val data = executeRequest(httpClient, request) { it }
            // Signed out meanwhile: the answer is no longer the device's account's.
            if (accountManager.getSignedInUser()?.id?.toString() == token) userData.save(data)
            // Reports success even when the answer was dropped because the signed-in account
            // changed.
            ListenableWorker.Result.success()
        } catch (e: ServerUnreachableException) {
            ListenableWorker.Result.retry()
        } catch (e: ServerConnectionException) {
            ListenableWorker.Result.failure()
        }
    }
}
