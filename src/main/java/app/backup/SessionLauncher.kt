/*
 * Opens the app behind a now-playing item by trying, in turn, the launcher's own click handling,
 * the media session's activity and the controller package's launcher activity.
 */
package app.backup

import android.app.PendingIntent
import android.content.Intent
import android.view.View

internal class SessionLauncher(
    private val owner: NotificationAction,
    private val context: AppKey,
    private val state: NowPlayingItem,
    private val request: Router,
    private val view: View,
) {
    suspend fun launch() {
        // Nothing is launched unless the dispatcher check passes; a notification whose own
        // content intent opens (handleClick) needs no session activity.
        if (!owner.dispatcher.check()) return
        val policy = state.launcher
        if (policy.handleClick(request, view)) return
        val controller = state.mediaController
        val sessionActivity = controller.sessionActivity
        val ctx = state.context
        if (sessionActivity != null) {
            try {
                // From API 23 on, the pending intent is launched with transition options built
                // from the view; older versions just send it.
                if (VersionChecks.isApi23OrLater) {
                    PendingLauncher.launch(
                        sessionActivity,
                        ctx,
                        null,
                        TransitionOptions.makeOptions(ctx, view)
                    )
                } else {
                    sessionActivity.send()
                }
                // A successful launch ends here, so the fallback runs only when the session
                // activity is null or its intent was canceled.
                return
            } catch (e: PendingIntent.CanceledException) {
                // Fall back to the controller package's launcher activity
            }
        }
        // Restricting the intent to the controller's package makes it open that package's main
        // launcher activity.
        val intent = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(controller.packageName)
        IntentStarter.shared.startActivity(ctx, intent, view)
    }
}
