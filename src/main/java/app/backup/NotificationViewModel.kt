package app.backup

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.SharedPreferences
import android.preference.PreferenceManager
import dralalio.launcher.R
import dralalio.launcher.notification.NotificationListener
import dralalio.launcher.notification.batching.BatchedNotificationsActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The listener's batching: the launcher's channels, and the coroutine that delivers each batch with its reminder. */
class NotificationViewModel(private val listener: NotificationListener) {
    /**
     * The batching coroutine runs on the main thread, and close cancels it.
     */
    val scope = MainScope()
    var job: Job? = null
    private val prefs = PreferenceManager.getDefaultSharedPreferences(listener)
    val scheduler = NotificationScheduler(prefs)
    /**
     * The listener is held in a field because SharedPreferences keeps its listeners only weakly,
     * so an inline lambda could be collected.
     */
    private val settingListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == NotificationScheduler.KEY_ENABLED) scope.launch { RestartJobCoroutine(this@NotificationViewModel).run() }
    }

    /** Shows the held notifications on the home screen and, when there were any, posts the reminder. */
    fun deliver() {
        val batch = scheduler.takeBatch()
        // When nothing was held, no reminder is posted.
        if (batch.isEmpty()) return
        // A held update takes the place of the notification shown under its key.
        NotificationListener.shown.update { list -> list.filter { shown -> batch.none { it.key == shown.key } } + batch }
        // From Android 12 on, a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
        // required here.
        val open = PendingIntent.getActivity(listener, 0, Intent(listener, BatchedNotificationsActivity::class.java), PendingIntent.FLAG_IMMUTABLE)
        val reminder = Notification.Builder(listener, "batch_reminder")
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(listener.resources.getQuantityString(R.plurals.batch_reminder_title, batch.size, batch.size))
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        // The id is fixed, so each reminder replaces the last one instead of stacking.
        listener.getSystemService(NotificationManager::class.java).notify(REMINDER_ID, reminder)
    }

    fun close() {
        // Unregistering first means a setting change cannot launch anything into the cancelled
        // scope.
        prefs.unregisterOnSharedPreferenceChangeListener(settingListener)
        scope.cancel()
    }

    companion object {
        const val REMINDER_ID = 17

        /** Creates the launcher's channels and follows the batching setting. */
        fun observeBatchBlock(vm: NotificationViewModel) {
            val reminders = NotificationUtils.createBatchReminderChannel(vm.listener.getString(R.string.batch_reminder_channel))
            NotificationUtils.hideChannelBadge(reminders)
            val morningMode = NotificationUtils.createMorningModeChannel(vm.listener.getString(R.string.morning_mode))
            NotificationUtils.setChannelPrivateOnLockscreen(morningMode)
            vm.listener.getSystemService(NotificationManager::class.java).createNotificationChannels(listOf(reminders, morningMode))
            vm.prefs.registerOnSharedPreferenceChangeListener(vm.settingListener)
        }

        /** Delivers each batch at its time while batching is on; once it is off, what is held comes now. */
        suspend fun launchBatchBlock(vm: NotificationViewModel) {
            // The setting is read again after each batch, so turning it off ends the loop at the
            // next wake-up.
            while (vm.scheduler.isEnabled) {
                val now = System.currentTimeMillis()
                // A call at 17:00 waits one hour, and a call at 18:00 waits 24 hours.
                delay(vm.scheduler.nextBatchAt(now) - now)
                vm.deliver()
            }
            // This final delivery flushes whatever is still held once batching is off.
            vm.deliver()
        }
    }
}
