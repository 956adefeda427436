package app.backup

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The autostart hint of the settings: what keeps the launcher from working in the background, with
 * a button to each system screen that lifts it.
 */
fun showAutostartHint(activity: Activity, scope: CoroutineScope) = scope.launch {
    @Suppress("UNCHECKED_CAST")
    val suggest = AutostartSuggestionCoroutine(activity, null) as suspend CoroutineScope.() -> Any?
    val suggestion = suggest() as AutostartSuggestion
    val battery = suggestion == AutostartSuggestion.SUGGEST_DISABLE_BATTERY_OPTIMIZATION || suggestion == AutostartSuggestion.SUGGEST_BOTH
    val autoStart = suggestion == AutostartSuggestion.SUGGEST_ENABLE_AUTO_START || suggestion == AutostartSuggestion.SUGGEST_BOTH
    DialogHelper.show(activity) { builder ->
        val dialog = builder as DialogBuilder
        dialog.setTitle(activity.getText(R.string.autostart_hint_title))
        val message = if (suggestion == AutostartSuggestion.SUGGEST_NONE) R.string.autostart_hint_none else R.string.autostart_hint_message
        DialogHelper.setMessage(dialog, activity.getText(message), false, false, 6)
        if (battery) {
            DialogHelper.addPrimaryButton(dialog, activity.getText(R.string.dialog_notifications_broken_button_battery), null, false, false, false,
                { _: Any?, _: Any?, _: Any? -> ActivityLauncher.launch(activity, Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS), null) }, 30)
        }
        val autoStartButton = activity.getText(R.string.dialog_notifications_broken_button_autostart)
        val openAutoStart = { _: Any?, _: Any?, _: Any? -> ActivityLauncher.launch(activity, ColorUtils.getAutoStartIntent()!!, null) }
        when {
            autoStart && battery -> DialogHelper.addSecondaryButton(dialog, autoStartButton, openAutoStart, 2)
            autoStart -> DialogHelper.addPrimaryButton(dialog, autoStartButton, null, false, false, false, openAutoStart, 30)
            else -> dialog.setCancelButton(null)
        }
    }
}
