package dralalio.launcher.icon.icon_pack.custom_icon

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.backup.KoinComponent
import org.koin.core.component.inject

internal class CustomIconUploadWorker(context: Context, parameters: WorkerParameters) : CoroutineWorker(context, parameters), KoinComponent {
    private val iconRepository: IconRepository by inject()
    private val customIconSyncHelper: CustomIconSyncHelper by inject()
    private val connectivityManager: ConnectivityManager by inject()
    private val syncRepository: SyncRepository by inject()
    private val permissionRepository: PermissionRepository by inject()
    private val niagaraldAPI: NiagaraldAPI by inject()
    private val niagaraldTokenRepository: NiagaraldTokenRepository by inject()
    private val clientManager: IsintorClientManager by inject()

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // Failure is returned only when permission or connectivity is missing; every upload
        // attempt, even a failed one, ends as success so its outcome travels in the output data.
        if (hasPermission() && connectivityManager.hasInternetConnection()) {
            val (iconCount, response, error) = uploadSelections()
            // A null response can only come from the destructured triple's type; it maps to a
            // generic failure with no error text.
            val state = if (response != null) when (response) {
                AddCustomIconSelectionResponse.Success -> AddCustomIconSelectionWorkInfo.Success(
                    iconCount
                )
                AddCustomIconSelectionResponse.FailedAllowedCountExceeded -> AddCustomIconSelectionWorkInfo.FailedAllowedCountExceeded
                AddCustomIconSelectionResponse.FailedGeneric -> AddCustomIconSelectionWorkInfo.Failed(
                    error
                )
                // Client errors keep the response name as the error and are flagged as client
                // related.
                AddCustomIconSelectionResponse.FailedClientError -> AddCustomIconSelectionWorkInfo.Failed(
                    error,
                    isClientRelated = true
                )
                AddCustomIconSelectionResponse.FailedNetwork -> AddCustomIconSelectionWorkInfo.FailedNetwork
            } else { AddCustomIconSelectionWorkInfo.Failed() }
            Result.success(state.getData())
        } else {
            Result.failure()
        }
    }

    // Activated accounts upload their artifacts through the client manager; otherwise the package names go to the API.
    private suspend fun uploadSelections(): Triple<Int?, AddCustomIconSelectionResponse?, String?> =
        if (niagaraldTokenRepository.isNiagaraldActivated()) {
            val niagaraArtifacts = customIconSyncHelper.fetchNiagaraArtifacts()
            val response = clientManager.addCustomIconSelection(niagaraArtifacts)
            // The icon count stays null on this path, since the artifact list is not counted.
            Triple(null, response, response.name)
        } else {
            val packageNames = iconRepository.getCustomIconPackPackageNames()
            // The count is taken from the package names sent, so an empty list reports zero icons.
            val iconCount = packageNames.size
            val response = niagaraldAPI.addCustomIconSelection(packageNames)
            Triple(iconCount, response, response.name)
        }

    /**
     * Activated accounts skip the sync-token check; without a current sync token the custom icons
     * permission is never granted.
     */
    private suspend fun hasPermission(): Boolean = if (niagaraldTokenRepository.isNiagaraldActivated()) {
        true
    } else {
        val syncToken = syncRepository.getCurrentSyncToken()
        if (syncToken != null) { permissionRepository.hasPermission(syncToken, PermissionType.CUSTOM_ICONS) } else { false }
    }

    companion object
}
