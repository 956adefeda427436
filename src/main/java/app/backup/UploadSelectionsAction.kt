package app.backup

import android.app.AlarmManager
import dralalio.launcher.backend.categorization.model.CustomIconInfo
import dralalio.launcher.icon.icon_pack.custom_icon.AddCustomIconSelectionResponse
import dralalio.launcher.icon.icon_pack.custom_icon.CustomIconUploadWorker
import dralalio.launcher.util.exception.HttpException
import dralalio.launcher.util.exception.ServerConnectionException
import dralalio.launcher.util.exception.ServerUnreachableException
import kotlinx.serialization.builtins.ListSerializer
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Uploads the pending custom icon entries to the server.
 *
 * The uploaded entries are deleted from the local database once the upload went through; the
 * outcome is the worker's response.
 */
internal class UploadCustomIcons(
    private val worker: CustomIconUploadWorker,
) {
    companion object {
        private const val PACKAGE_ADDED_TIME_TOLERANCE_MS = AlarmManager.INTERVAL_HOUR * 6
    }

    suspend fun execute(): AddCustomIconSelectionResponse {
        // Uploading needs the icon assistant, data sharing and the remote switch to be enabled
        if (!worker.iconAssistantSettings.isEnabled ||
            !worker.dataSharingSettings.isSharingAllowed() ||
            worker.remoteConfig.getValue("allow_custom_icon_upload") != true
        ) {
            return AddCustomIconSelectionResponse.FailedGeneric
        }
        // We need the user to consent at least for categorizations
        if (!worker.permissionRepository.prefs.getBoolean("dralalio.launcher.key.PERMISSION_APP_CATEGORIZATION", false)) {
            return AddCustomIconSelectionResponse.FailedGeneric
        }

        val dao = worker.database.customIconDao()
        val currentTimeMillis = System.currentTimeMillis()
        val enabledDate = worker.iconAssistantSettings.prefs
            .getLong("dralalio.launcher.key.ICON_ASSISTANT_ENABLED_DATE", Long.MAX_VALUE)
        // With the 6-hour tolerance, an entry made within the last 6 hours is held back; e.g. at
        // 12:00 only entries up to 06:00 qualify.
        val maxDateMs = currentTimeMillis - PACKAGE_ADDED_TIME_TOLERANCE_MS
        // Only entries between the assistant's activation and the tolerance limit are uploaded
        if (maxDateMs <= enabledDate) {
            return AddCustomIconSelectionResponse.Success
        }
        val launcherIppn = worker.installedPackages.getIconPackPackage() ?: ""

        val pendingIcons = dao.getUploadCandidates(enabledDate, maxDateMs, launcherIppn)
        if (pendingIcons.isEmpty()) {
            return AddCustomIconSelectionResponse.Success
        }

        // Entries whose app can no longer be found are left out of the payload but are still
        // deleted after a successful upload.
        val iconInfoList = pendingIcons.mapNotNull { pendingIcon ->
            worker.appRepository.findApp(pendingIcon.itemKey.id, false)
                ?.let { app ->
                    CustomIconInfo(
                        app.appKey.packageName,
                        app.activityKey.component.className,
                        pendingIcon.iconResourceName,
                        pendingIcon.iconPackageName,
                        pendingIcon.iconClassName,
                        pendingIcon.sourceIppn,
                        pendingIcon.flags,
                    )
                }
        }

        val endpoint = HttpUrl.Builder()
            .apply { applyServerHost(false) }
            .addPathSegment("custom-icon-selections")
            .build()
        val body = worker.json
            .encodeToString(ListSerializer(CustomIconInfo.serializer()), iconInfoList)
            .toRequestBody(JSON_MEDIA_TYPE)
        // Without a signed in account the upload fails on the client's side
        val token = worker.accountManager.getSignedInUser()?.id?.toString()
            ?: return AddCustomIconSelectionResponse.FailedClientError
        val installationId = worker.installationIdProvider.getInstallationId()

        val credentials = AuthCredentials(installationId, token)
        val request = Request.Builder()
            .apply {
                url(endpoint)
                addAuthHeaders(credentials)
                post(body)
            }
            .build()

        try {
            // The empty block ignores the response body; reaching the next line means the request
            // counted as successful.
            executeRequest(worker.httpClient, request) { }
        } catch (e: ServerUnreachableException) {
            // An unreachable server is a network failure; the server's refusals are told apart by
            // its error code and status. The entries are kept for a later run.
            return AddCustomIconSelectionResponse.FailedNetwork
        } catch (e: ServerConnectionException) {
            return when {
                e is HttpException && e.errorCode() == "ALLOWED_COUNT_EXCEEDED" ->
                    AddCustomIconSelectionResponse.FailedAllowedCountExceeded
                e is HttpException && e.statusCode in 400..499 -> AddCustomIconSelectionResponse.FailedClientError
                else -> AddCustomIconSelectionResponse.FailedGeneric
            }
        }

        // Everything was uploaded successfully, so clear the DB
        pendingIcons.forEach {
            dao.deleteById(it.id)
        }
        return AddCustomIconSelectionResponse.Success
    }
}
