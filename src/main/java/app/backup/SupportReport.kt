package app.backup

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private const val KEY_PREFIX = "dralalio.launcher.key."

/** What a support report is built for; its items come from Koin. */
interface ReportSource : KoinComponent

/** The settings that a support report lists: each stored launcher setting, by its key. */
class ItemProvider(private val prefs: SharedPreferences) {
    val items: List<ReportEntry>
        get() = prefs.all.keys.filter { it.startsWith(KEY_PREFIX) }.sorted()
            .map { ReportEntry(it.removePrefix(KEY_PREFIX), ReportItem(it)) }
}

class ReportEntry(val label: String, val item: ReportItem)

class ReportItem(val name: String)

/** A setting's stored value as text. */
class ItemRenderer(private val prefs: SharedPreferences) {
    /**
     * A key with no stored value renders as "null".
     */
    fun render(name: String): String = prefs.all[name].toString()
}

/** The support report of the settings: built, then handed to the app the user picks to send it. */
object SupportReport : ReportSource {
    @JvmStatic
    fun share(activity: Activity, scope: CoroutineScope) = scope.launch {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.support_report_title))
            .putExtra(Intent.EXTRA_TEXT, buildReport().toString())
        // The chooser asks every time, even when the user has a default app for sending text.
        ActivityLauncher.launch(activity, Intent.createChooser(send, activity.getText(R.string.support_report_title)), null)
    }
}
