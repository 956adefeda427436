/*
 * Shows the total app use over the past 24 hours in a dialog after checking the usage-stats app
 * op. Without that access, it shows instead the dialog that leads to the usage access settings.
 * The total is summed from UsageStatsReader sessions and handed to DurationFader, which plays in a
 * scope that the dialog's dismissal cancels.
 */
package dralalio.launcher.settings

import android.app.Activity
import android.app.AlertDialog
import android.app.AppOpsManager
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.widget.FrameLayout
import android.widget.TextView
import app.backup.DeviceLink
import app.backup.DialogBuilder
import app.backup.DialogBuilderFunction
import app.backup.DialogHelper
import app.backup.DialogHost
import app.backup.DurationFader
import app.backup.ActivityDialogHost
import app.backup.UsageStatsReader
import dralalio.launcher.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Settings > Screen time: the apps' total use over the last day, shown for a moment. */
fun showScreenTime(activity: Activity) {
    val appOps = activity.getSystemService(AppOpsManager::class.java)
    // unsafeCheckOpNoThrow is there from Android 10; before it, checkOpNoThrow answers the same.
    val mode = if (Build.VERSION.SDK_INT >= 29) appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.packageName)
        else @Suppress("DEPRECATION") appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.packageName)
    // Any mode other than MODE_ALLOWED, including MODE_DEFAULT, is treated as no access.
    if (mode != AppOpsManager.MODE_ALLOWED) {
        // The enable-setting dialog (DialogBuilderFunction): its OK opens the usage access settings.
        DialogHelper.show(activity, DialogBuilderFunction(R.string.screen_time_usage_access, DeviceLink(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)), 6))
        return
    }
    val end = System.currentTimeMillis()
    val reader = UsageStatsReader(activity.getSystemService(UsageStatsManager::class.java))
    // The window is the 86,400,000 ms that end now; with no sessions the sum is 0.
    val total = reader.sessions(end - 24 * 60 * 60 * 1000L, end).sumOf { it.duration }
    val text = TextView(activity).apply {
        id = R.id.screen_time_total
        textSize = 24f
        setText(R.string.screen_time_today)
    }
    val container = FrameLayout(activity).apply {
        // The padding is in raw pixels, not dp, so it looks smaller on denser screens.
        setPadding(48, 48, 48, 48)
        addView(text)
    }
    val dialog = AlertDialog.Builder(activity).setTitle(R.string.pref_screen_time).setView(container).show()
    val scope = MainScope()
    dialog.setOnDismissListener { scope.cancel() }
    scope.launch {
        // The text starts as the string resource; the total reaches the view only through
        // DurationFader.
        DurationFader(text, ActivityDialogHost(activity, dialog), total, DialogBuilder(DialogHost(null, null, null, null), activity, null), container).play()
    }
}
