package dralalio.launcher.notification

import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import app.backup.NotificationViewModel
import app.backup.RestartJobCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The launcher's notification listener: keeps the posted notifications that the home screen shows with each app's row,
 * and holds the ones that batching delays.
 */
class NotificationListener : NotificationListenerService() {
    /** Batching while connected. */
    var batching: NotificationViewModel? = null
        /**
         * Null before connecting and after disconnecting. Posts then are always shown, never held.
         */
        private set

    /** The media sessions taken over from the home screen. */
    @JvmField
    val launcherState = app.backup.ListenerState()

    /** The active media sessions and the one the home screen shows (`common.MediaUtils` looks them up). */
    @JvmField
    val sessionState = common.SessionState()

    override fun onListenerConnected() {
        instance = this
        // Seeds the shown list with what the system already holds, since posts made before
        // connecting never reached this listener.
        shown.value = activeNotifications.orEmpty().toList()
        batching = NotificationViewModel(this).also { it.scope.launch { RestartJobCoroutine(it).run() } }
    }

    override fun onListenerDisconnected() {
        batching?.close()
        batching = null
        // A newer listener may already have replaced this one, and that one is kept.
        if (instance === this) instance = null
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        val scheduler = batching?.scheduler
        // Each key is in at most one list, at most once. A repost moves it to the end, which keeps
        // oldest-first order.
        if (scheduler != null && scheduler.holds(sbn, packageName)) {
            scheduler.held.update { list -> list.filter { it.key != sbn.key } + sbn }
        } else {
            shown.update { list -> list.filter { it.key != sbn.key } + sbn }
            // an older copy held for the batch would take this update's place at batch time
            scheduler?.held?.update { list -> list.filter { it.key != sbn.key } }
        }
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        // A removal drops the key from both lists, whichever one holds it.
        shown.update { list -> list.filter { it.key != sbn.key } }
        batching?.scheduler?.held?.update { list -> list.filter { it.key != sbn.key } }
    }

    companion object {
        /** The connected listener, null while the system has none bound. */
        @JvmStatic
        var instance: NotificationListener? = null
            private set

        /** The notifications the home screen shows, oldest first. */
        val shown = MutableStateFlow<List<StatusBarNotification>>(emptyList())
    }
}
