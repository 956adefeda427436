/*
 * Suspends until awaitSchedule returns, then puts the scheduler on the activity's queue as a
 * notification batch.
 */
package app.backup

import dralalio.launcher.notification.batching.BatchedNotificationsActivity

class NotificationBatchJob(private val scheduler: NotificationScheduler, private val activity: BatchedNotificationsActivity) {

    suspend fun run() {
        scheduler.awaitSchedule()
        activity.getQueue().enqueue(scheduler, NotificationType.NOTIFICATION_BATCH)
    }
}
