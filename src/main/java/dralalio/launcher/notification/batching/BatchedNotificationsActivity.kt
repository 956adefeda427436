/*
 * Lists the notifications the queue delivers as text rows. onCreate hands the connected listener's
 * batching scheduler to the queue, then runs NotificationBatchJob again and again in the
 * activity's main scope until onDestroy cancels it.
 */
package dralalio.launcher.notification.batching

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.backup.NotificationBatchJob
import app.backup.NotificationQueue
import app.backup.NotificationType
import app.backup.notificationText
import dralalio.launcher.notification.NotificationListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** The batched-notifications screen, which the batch reminder opens: the last batch, and each one delivered while it is open. */
class BatchedNotificationsActivity : Activity() {
    private val scope = MainScope()
    private lateinit var list: LinearLayout
    /**
     * The callback removes every row before adding the new items, so each delivery shows only what
     * it carries. It uses list, which onCreate sets before anything is enqueued.
     */
    private val queue = NotificationQueue { items ->
        list.removeAllViews()
        for (sbn in items) list.addView(TextView(this).apply { text = notificationText(sbn) })
    }

    fun getQueue() = queue

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(list) })
        // With no connected listener, or no batching on it, the list stays empty and no job runs.
        val scheduler = NotificationListener.instance?.batching?.scheduler ?: return
        queue.enqueue(scheduler, NotificationType.NOTIFICATION_BATCH)
        scope.launch {
            while (true) NotificationBatchJob(scheduler, this@BatchedNotificationsActivity).run()
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
