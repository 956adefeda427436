package dralalio.launcher.notification

import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** The launcher's notification listener: keeps the posted notifications that the home screen shows with each app's row. */
class NotificationListener : NotificationListenerService() {

    override fun onListenerConnected() {
        instance = this
        shown.value = activeNotifications.orEmpty().toList()
    }

    override fun onListenerDisconnected() {
        if (instance === this) instance = null
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        shown.update { list -> list.filter { it.key != sbn.key } + sbn }
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        shown.update { list -> list.filter { it.key != sbn.key } }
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
