/*
 * Runs as a WorkManager coroutine worker on the IO dispatcher that uploads custom icon selections
 * when it has permission and a connection, then reports the outcome as output data. doWork checks
 * both conditions, calls uploadSelections, which runs UploadCustomIcons with this worker as its
 * source of injected services, and maps the returned response, optional icon count and error text
 * onto an AddCustomIconSelectionWorkInfo. Permission is granted outright when niagarald is
 * activated; otherwise it needs a current sync token holding CUSTOM_ICONS permission.
 */
package dralalio.launcher.icon.icon_pack.custom_icon

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.backup.AppRepository
import app.backup.DataSharingSettings
import app.backup.FlagSource
import app.backup.IconAssistantSettings
import app.backup.InstallationIdProvider
import app.backup.IconCacheProvider
import app.backup.KoinComponent
import app.backup.UploadCustomIcons
import dralalio.launcher.niagarald.NiagaraldAccountManager
import dralalio.launcher.savesystem.Database
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.koin.core.component.inject

internal class CustomIconUploadWorker(context: Context, parameters: WorkerParameters) : CoroutineWorker(context, parameters), KoinComponent {
    private val iconRepository: IconRepository by inject()
    private val connectivityManager: ConnectivityManager by inject()
    private val syncRepository: SyncRepository by inject()
    internal val permissionRepository: PermissionRepository by inject()
    private val niagaraldTokenRepository: NiagaraldTokenRepository by inject()

    // Read by UploadCustomIcons, which does the upload for this worker.
    internal val iconAssistantSettings: IconAssistantSettings by inject()
    internal val dataSharingSettings: DataSharingSettings by inject()
    internal val remoteConfig: FlagSource by inject()
    internal val database: Database by inject()
    internal val installedPackages: IconCacheProvider by inject()
    internal val appRepository: AppRepository by inject()
    internal val json: Json by inject()
    internal val accountManager: NiagaraldAccountManager by inject()
    internal val installationIdProvider: InstallationIdProvider by inject()
    internal val httpClient: OkHttpClient by inject()

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // Permission is checked first, so connectivity is never queried when permission is denied;
        // if either check fails, no upload happens.
        if (hasPermission() && connectivityManager.hasInternetConnection()) {
            val (iconCount, response, error) = uploadSelections()
            val state = if (response != null) when (response) {
                // Only Success carries the icon count, which is null when niagarald is activated.
                AddCustomIconSelectionResponse.Success -> AddCustomIconSelectionWorkInfo.Success(
                    iconCount
                )
                AddCustomIconSelectionResponse.FailedAllowedCountExceeded -> AddCustomIconSelectionWorkInfo.FailedAllowedCountExceeded
                // The error text is the response constant's name, here FailedGeneric, as set in
                // uploadSelections.
                AddCustomIconSelectionResponse.FailedGeneric -> AddCustomIconSelectionWorkInfo.Failed(
                    error
                )
                // Same mapping as the generic failure, but also flagged with isClientRelated.
                AddCustomIconSelectionResponse.FailedClientError -> AddCustomIconSelectionWorkInfo.Failed(
                    error,
                    isClientRelated = true
                )
                AddCustomIconSelectionResponse.FailedNetwork -> AddCustomIconSelectionWorkInfo.FailedNetwork
            } else { AddCustomIconSelectionWorkInfo.Failed() }
            // Every upload outcome, failed ones included, ends as Result.success, so only the
            // state's data tells success from failure, and WorkManager does not retry it.
            Result.success(state.getData())
        } else {
            // This result carries no output data, so a missing permission or connection yields no
            // AddCustomIconSelectionWorkInfo.
            Result.failure()
        }
    }

    // Both paths upload the pending entries through UploadCustomIcons; only the second counts them.
    private suspend fun uploadSelections(): Triple<Int?, AddCustomIconSelectionResponse?, String?> =
        if (niagaraldTokenRepository.isNiagaraldActivated()) {
            val response = UploadCustomIcons(this@CustomIconUploadWorker).execute()
            // The icon count stays null on this path.
            Triple(null, response, response.name)
        } else {
            val packageNames = iconRepository.getCustomIconPackPackageNames()
            // The count is taken from the pending entries' package names, so an empty list reports zero icons.
            val iconCount = packageNames.size
            val response = UploadCustomIcons(this@CustomIconUploadWorker).execute()
            // Both branches take the error text from the response name, even on Success, where
            // doWork does not use it.
            Triple(iconCount, response, response.name)
        }

    private suspend fun hasPermission(): Boolean = if (niagaraldTokenRepository.isNiagaraldActivated()) {
        true
    } else {
        val syncToken = syncRepository.getCurrentSyncToken()
        // With no sync token there is nothing to check permission against, so the worker reports
        // no permission.
        if (syncToken != null) { permissionRepository.hasPermission(syncToken, PermissionType.CUSTOM_ICONS) } else { false }
    }

    companion object
}
