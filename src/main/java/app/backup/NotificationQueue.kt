package app.backup

import android.service.notification.StatusBarNotification

enum class NotificationType { NOTIFICATION_BATCH }

/** The batched-notifications screen's items: the notifications of each batch enqueued, oldest first. */
class NotificationQueue(private val onChange: (List<StatusBarNotification>) -> Unit) {
    /** The first queued item; each links to the next. */
    var head: QueueItem? = null

    /**
     * Each read builds a fresh list by following the next links.
     */
    val items: List<StatusBarNotification>
        get() = generateSequence(head) { it.next }.map { it.notification }.toList()

    fun enqueue(scheduler: NotificationScheduler, type: NotificationType) {
        if (type == NotificationType.NOTIFICATION_BATCH) {
            for (sbn in scheduler.batch.value) {
                val item = QueueItem(sbn)
                // This walks the whole chain for each item, so adding n items onto m takes about
                // n·m steps.
                val last = generateSequence(head) { it.next }.lastOrNull()
                if (last == null) head = item else last.next = item
            }
        }
        // This is called even when nothing was added, so listeners also hear enqueues that change
        // nothing.
        onChange(items)
    }
}
