package app.backup

import android.app.Notification
import android.content.SharedPreferences
import android.service.notification.StatusBarNotification
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update
import java.util.Calendar

/**
 * Notification batching: while NOTIFICATION_BATCHING_ENABLED is on, non-urgent notifications are held and
 * delivered together at the batch time.
 */
class NotificationScheduler(private val prefs: SharedPreferences) {
    /** The notifications held for the next batch, oldest first. */
    val held = MutableStateFlow<List<StatusBarNotification>>(emptyList())

    /** The last batch delivered. */
    val batch = MutableStateFlow<List<StatusBarNotification>>(emptyList())
    /**
     * Counts deliveries so that awaitSchedule can tell a new batch from one already seen.
     */
    private val delivered = MutableStateFlow(0)

    val isEnabled: Boolean
        get() = prefs.getBoolean(KEY_ENABLED, false)

    /** Whether [sbn] waits for the batch: batching is on and it is neither ongoing, a call or an alarm, nor this app's own. */
    fun holds(sbn: StatusBarNotification, ownPackage: String): Boolean =
        isEnabled && sbn.isClearable && sbn.packageName != ownPackage && sbn.notification.category !in URGENT

    /** The first batch time after [now]: today's, else tomorrow's. */
    fun nextBatchAt(now: Long): Long {
        val time = Calendar.getInstance()
        time.timeInMillis = now
        // With BATCH_HOUR 18, a call at 17:30 gives 18:00 today, while a call at 18:00 or 19:00
        // gives 18:00 tomorrow.
        time.set(Calendar.HOUR_OF_DAY, BATCH_HOUR)
        time.set(Calendar.MINUTE, 0)
        time.set(Calendar.SECOND, 0)
        time.set(Calendar.MILLISECOND, 0)
        // Using <= means a call at exactly the batch time moves to tomorrow instead of giving a
        // zero delay; add also rolls over month and year ends.
        if (time.timeInMillis <= now) time.add(Calendar.DAY_OF_MONTH, 1)
        return time.timeInMillis
    }

    /** Takes the held notifications, if there are any, as the batch delivered now. */
    fun takeBatch(): List<StatusBarNotification> {
        // Returning early means an empty hold neither clears the last batch nor counts as a
        // delivery.
        if (held.value.isEmpty()) return emptyList()
        // getAndUpdate takes the list and empties it in one step, so a notification held in
        // between lands in the next batch.
        batch.value = held.getAndUpdate { emptyList() }
        // The count goes up after batch is set, so a waiter woken by it sees the new batch.
        delivered.update { it + 1 }
        return batch.value
    }

    /** Suspends until the next batch has been delivered. */
    suspend fun awaitSchedule() {
        // The count is read before suspending, so a batch delivered in between already counts as
        // newer and the wait ends at once.
        val seen = delivered.value
        delivered.first { it > seen }
    }

    companion object {
        const val KEY_ENABLED = "dralalio.launcher.key.NOTIFICATION_BATCHING_ENABLED"
        const val BATCH_HOUR = 18
        private val URGENT = setOf(Notification.CATEGORY_CALL, Notification.CATEGORY_ALARM)
    }
}
