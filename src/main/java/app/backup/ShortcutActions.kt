/*
 * Adapts flow collectors and launches system screens from a dialog host. Two invoke overloads let
 * a FlowCollector emit either the first non-Empty status or, for any throwable, a Signal(true).
 * Each open function builds one Intent and passes it, with the host's activity and the anchor
 * view, to ActivityLauncher.launch.
 */
package app.backup

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import kotlinx.coroutines.flow.FlowCollector

// Emits the first value that is not Empty, or Empty when every value is Empty.
suspend operator fun FlowCollector<Any>.invoke(value: Array<Status>) = emit(value.firstOrNull { it != Empty } ?: Empty)

/**
 * The throwable is not inspected, so every failure maps to the same signal.
 */
suspend operator fun FlowCollector<Any>.invoke(throwable: Throwable) = emit(Signal(true))

suspend fun openDownloads(fragment: ActivityDialogHost, anchorView: View) {
    ActivityLauncher.launch(fragment.activity, Intent(DownloadManager.ACTION_VIEW_DOWNLOADS), anchorView)
}

suspend fun openUnsupportedShortcutsHelp(fragment: ActivityDialogHost, anchorView: View) {
    ActivityLauncher.launch(fragment.activity, Intent(Intent.ACTION_VIEW, Uri.parse(("""https://help.homescreen.example/article/132-unsupported-shortcuts"""))), anchorView)
}

suspend fun openDateSettings(fragment: ActivityDialogHost, anchorView: View) {
    ActivityLauncher.launch(fragment.activity, Intent(Settings.ACTION_DATE_SETTINGS), anchorView)
}

suspend fun openDefaultAppSettings(fragment: ActivityDialogHost, anchorView: View) {
    // The package URI names this app, so the screen shows its own open-by-default settings.
    ActivityLauncher.launch(fragment.activity, Intent(Settings.ACTION_APP_OPEN_BY_DEFAULT_SETTINGS, Uri.parse(("""package:${fragment.activity.packageName}"""))), anchorView)
}

suspend fun openLocationSettings(fragment: ActivityDialogHost, anchorView: View) {
    ActivityLauncher.launch(fragment.activity, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), anchorView)
}
