package app.backup

import android.app.Activity
import android.text.SpannableStringBuilder
import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The autostart hint of the settings ([IconSetupLambda] 2): what keeps the launcher from working in the background,
 * with a button to the system screen that lifts it; with both restrictions, Change settings offers both.
 */
fun showAutostartHint(activity: Activity, scope: CoroutineScope) = scope.launch {
    // Called as a suspend lambda of this scope, so the suggestion is worked out inside this
    // launch.
    @Suppress("UNCHECKED_CAST")
    val suggest = AutostartSuggestionCoroutine(activity, null) as suspend CoroutineScope.() -> Any?
    val suggestion = suggest() as AutostartSuggestion
    // With nothing to suggest, the dialog says so instead of naming a restriction.
    val message = if (suggestion == AutostartSuggestion.SUGGEST_NONE) R.string.autostart_hint_none else R.string.autostart_hint_message
    DialogHelper.show(activity, IconSetupLambda(R.string.autostart_hint_title, SpannableStringBuilder(activity.getText(message)), suggestion,
        activity, IconSetting(null), activity.getString(R.string.help_link_background_restrictions), IconCallback { }))
}
