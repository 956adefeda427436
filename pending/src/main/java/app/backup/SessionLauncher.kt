package app.backup

import android.app.PendingIntent
import android.content.Intent
import android.view.View

internal class SessionLauncher(
    private val owner: Owner,
    private val context: Host,
    private val state: NowPlayingItem,
    private val request: Request,
    private val view: View,
) {
    suspend fun launch() {
        // Nothing is launched unless the dispatcher check passes and the policy allows this
        // request and view.
        if (!owner.dispatcher.check()) return
        val policy = state.policy
        if (policy.isBlocked(request, view)) return
        val controller = state.mediaController
        val sessionActivity = controller.sessionActivity
        val ctx = state.context
        if (sessionActivity != null) {
            try {
                // On API 23 and later the session activity starts with view-based options; older
                // levels just send the PendingIntent.
                if (ApiLevel.isApi23OrLater) {
                    ActivityLauncher.launch(
                        sessionActivity,
                        ctx,
                        null,
                        ViewOptions.create(ctx, view)
                    )
                } else {
                    sessionActivity.send()
                }
                // Returning here prevents the launcher fallback from opening a second activity.
                return
            } catch (e: PendingIntent.CanceledException) {
                // Fall back to the controller package's launcher activity
            }
        }
        // Reached when there is no session activity or it was cancelled.
        val intent = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(controller.packageName)
        LauncherFallback.launch(ctx, intent, view)
    }
}
