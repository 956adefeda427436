package dralalio.launcher.notification

import android.app.Notification
import android.os.Process
import android.service.notification.StatusBarNotification
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import dralalio.launcher.ui.installWithShortcut
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Builds a notification of [packageName] as the system hands it to the listener. */
fun statusBarNotification(packageName: String, id: Int, title: String, text: String, build: Notification.Builder.() -> Unit = {}): StatusBarNotification {
    val notification = Notification.Builder(RuntimeEnvironment.getApplication(), "messages")
        .setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle(title).setContentText(text).apply(build).build()
    return StatusBarNotification(packageName, packageName, id, null, 10001, 0, notification, Process.myUserHandle(), null, 1000L + id)
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationsTest {
    private val listener = Robolectric.setupService(NotificationListener::class.java).also { it.onListenerConnected() }

    /** Posts [sbn] as the system does: active at the listener, then told to it. */
    private fun post(sbn: StatusBarNotification) {
        shadowOf(listener).addActiveNotification(sbn)
        listener.onNotificationPosted(sbn)
    }

    /** The notification texts under the row labelled [label], once the home screen shows [count] of them. */
    private fun notificationTexts(list: RecyclerView, label: String, count: Int): List<String> {
        var texts = emptyList<String>()
        repeat(100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            val row = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.app_label).text.toString() == label }
            val container = row?.findViewById<LinearLayout>(R.id.app_notifications)
            texts = (0 until (container?.childCount ?: 0)).map {
                container!!.getChildAt(it).findViewById<TextView>(R.id.notification_text).text.toString()
            }
            if (texts.size == count) return texts
            Thread.sleep(20)
        }
        return texts
    }

    @Test
    fun postedNotificationsShowWithTheirAppsRowAndGoWhenRemoved() {
        installWithShortcut("org.example.chat", "Chat", "s1", "New chat")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.home_app_list)
        val first = statusBarNotification("org.example.chat", 1, "Ann", "Lunch?")
        post(first)
        post(statusBarNotification("org.example.chat", 2, "Bob", "Call me"))
        assertEquals(listOf("Ann: Lunch?", "Bob: Call me"), notificationTexts(list, "Chat", 2))

        listener.onNotificationRemoved(first)
        assertEquals(listOf("Bob: Call me"), notificationTexts(list, "Chat", 1))
    }
}
