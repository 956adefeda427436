package app.backup

import android.service.notification.StatusBarNotification

enum class NotificationType { NOTIFICATION_BATCH }

/** The batched-notifications screen's items: the notifications of each batch enqueued, oldest first. */
class NotificationQueue(private val onChange: (List<StatusBarNotification>) -> Unit) {
    val items = ArrayList<StatusBarNotification>()

    fun enqueue(scheduler: NotificationScheduler, type: NotificationType) {
        if (type == NotificationType.NOTIFICATION_BATCH) items += scheduler.batch.value
        onChange(items)
    }
}
