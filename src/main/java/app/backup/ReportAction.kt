package app.backup

import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import dralalio.launcher.backend.takeout.model.TakeoutRequestOkResponse
import dralalio.launcher.niagarald.AccountApi
import dralalio.launcher.niagarald.NiagaraldAccountManager
import dralalio.launcher.util.exception.ServerConnectionException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.HttpUrl

/**
 * The data request dialog: while it shows, the takeout of the device's usage report is requested
 * for the signed-in account; then the link to the data, or why the backend refused, is shown. Closing it
 * first cancels the request.
 */
class ReportAction(private val kind: Int, private val settings: AnalyticsSettings) : (DialogBuilder) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(dialog: DialogBuilder) {
        val activity = settings.activity
        // The dialog's title; closing it cancels the request (SettingsActionLambda 25)
        SettingsActionLambda(kind, settings).invoke(dialog)
        // The job is kept in settings.takeout so that closing the dialog can cancel it. MainScope
        // runs on the main thread.
        settings.takeout = MainScope().launch {
            try {
                val koin = LauncherApplication.koin
                // The installation id identifies the report. requestedAt is the device's
                // wall-clock time in milliseconds.
                val body = JsonObject(mapOf(
                    "reportId" to JsonPrimitive(koin.get<InstallationIdProvider>().getInstallationId()),
                    "requestedAt" to JsonPrimitive(System.currentTimeMillis()),
                ))
                val url = HttpUrl.Builder().applyServerHost(false).addPathSegment("takeout").build()
                // The token belongs to whoever is signed in at this moment. A null user is passed
                // to getToken as is.
                val token = koin.get<AccountApi>().getToken(koin.get<NiagaraldAccountManager>().getSignedInUser())
                val request = settings.client.buildRequest(url, body, JsonObject.serializer(), token, false)
                val takeout = TakeoutRequestCoroutine(settings, request, null) as suspend CoroutineScope.() -> TakeoutRequestOkResponse
                // Only the network call moves to IO. The link dialog is shown back on the main
                // thread once the response arrives.
                DialogHelper.show(activity, BackupDialogAction(withContext(Dispatchers.IO, takeout).url, 12))
            } catch (e: ServerConnectionException) {
                // Only ServerConnectionException is shown as an error. Other exceptions,
                // cancellation among them, pass through.
                ErrorDisplay(activity).showError(e, activity.getString(R.string.analytics_request_data))
            } finally {
                // Runs on success, error and cancellation alike, so the request dialog always
                // closes.
                dialog.shown?.dismiss()
            }
        }
    }
}
