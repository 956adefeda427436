/*
 * Robolectric tests for the notification rows on the home screen. Notifications built by
 * statusBarNotification are fed to a connected NotificationListener, and each test reads either
 * the views under an app's row in the home list or the listener's active set. post adds a
 * notification to the listener's shadow active set and then announces it. notificationViews polls
 * the main looper until the row shows the expected number of notifications. Each test first calls
 * home(), which installs the chat app and starts HomeActivity, so the app's row exists before
 * anything is posted.
 */
package dralalio.launcher.notification

import android.app.Notification
import android.app.PendingIntent
import android.app.RemoteInput
import android.content.Intent
import android.os.Process
import android.os.UserHandle
import android.os.UserManager
import android.service.notification.StatusBarNotification
import android.view.View
import android.widget.EditText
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Builds a notification of [packageName] as the system hands it to the listener. */
fun statusBarNotification(packageName: String, id: Int, title: String, text: String, user: UserHandle = Process.myUserHandle(),
                          build: Notification.Builder.() -> Unit = {}): StatusBarNotification {
    // The channel is "messages". apply(build) runs the caller's extra setup, such as adding a
    // reply action, after the title and text are set and before build().
    val notification = Notification.Builder(RuntimeEnvironment.getApplication(), "messages")
        .setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle(title).setContentText(text).apply(build).build()
    // The post time is 1000 plus the id, so ids 1, 2 and 3 get post times 1001, 1002 and 1003, in
    // the same order as the ids.
    return StatusBarNotification(packageName, packageName, id, null, 10001, 0, notification, user, null, 1000L + id)
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationsTest {
    /**
     * onListenerConnected is called by hand, as the system would call it on binding, before any
     * test posts.
     */
    private val listener = Robolectric.setupService(NotificationListener::class.java).also { it.onListenerConnected() }

    /** Posts [sbn] as the system does: active at the listener, then told to it. */
    private fun post(sbn: StatusBarNotification) {
        // Because sbn is added to the active set first, anything that reads activeNotifications
        // while handling the post already finds it. The dismiss tests also read their results from
        // this set.
        shadowOf(listener).addActiveNotification(sbn)
        listener.onNotificationPosted(sbn)
    }

    /**
     * Looks only at children the list has laid out and matches the app_label text exactly. Returns
     * null when no such row is on screen.
     */
    private fun row(list: RecyclerView, label: String) =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.app_label).text.toString() == label }

    /** The notifications under the row labelled [label], once the home screen shows [count] of them. */
    private fun notificationViews(list: RecyclerView, label: String, count: Int): List<View> {
        var views = emptyList<View>()
        // Runs up to 100 rounds, each giving the main looper 100 ms and then re-reading the row.
        // The 20 ms sleep lets work off the main thread finish. If count is never reached, the
        // last list seen is returned, so the caller's assertEquals reports what was actually
        // shown.
        repeat(100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            val container = row(list, label)?.findViewById<LinearLayout>(R.id.app_notifications)
            // A missing row or container counts as zero children, so the result is an empty list
            // rather than an exception.
            views = (0 until (container?.childCount ?: 0)).map { container!!.getChildAt(it) }
            if (views.size == count) return views
            Thread.sleep(20)
        }
        return views
    }

    private fun notificationTexts(list: RecyclerView, label: String, count: Int) =
        notificationViews(list, label, count).map { it.findViewById<TextView>(R.id.notification_text).text.toString() }

    private fun home(): RecyclerView {
        // The app is installed before the activity is built, so the first list already contains a
        // "Chat" row.
        installWithShortcut("org.example.chat", "Chat", "s1", "New chat")
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get().findViewById(R.id.home_app_list)
    }

    @Test
    fun postedNotificationsShowWithTheirAppsRowAndGoWhenRemoved() {
        val list = home()
        val first = statusBarNotification("org.example.chat", 1, "Ann", "Lunch?")
        post(first)
        post(statusBarNotification("org.example.chat", 2, "Bob", "Call me"))
        // Each view shows the title and text joined by a colon, in posting order: "Ann" and
        // "Lunch?" become "Ann: Lunch?".
        assertEquals(listOf("Ann: Lunch?", "Bob: Call me"), notificationTexts(list, "Chat", 2))

        listener.onNotificationRemoved(first)
        assertEquals(listOf("Bob: Call me"), notificationTexts(list, "Chat", 1))
    }

    @Test
    fun replyTypedOnTheHomeScreenReachesTheReplyIntentAsRemoteInputResult() {
        val list = home()
        val app = RuntimeEnvironment.getApplication()
        // FLAG_MUTABLE lets the typed reply be filled into the intent when it is sent. The sent
        // broadcast is found later by its action.
        val intent = PendingIntent.getBroadcast(app, 0, Intent("org.example.chat.REPLY"), PendingIntent.FLAG_MUTABLE)
        val input = RemoteInput.Builder("reply_text").setLabel("Message").build()
        post(statusBarNotification("org.example.chat", 1, "Ann", "Lunch?") {
            addAction(Notification.Action.Builder(null, "Reply", intent).addRemoteInput(input).build())
        })
        val row = notificationViews(list, "Chat", 1).single()
        row.findViewById<EditText>(R.id.notification_reply).setText("At noon")
        // The send button carries the action's title.
        row.findViewById<TextView>(R.id.notification_send).also { assertEquals("Reply", it.text.toString()) }.performClick()

        val sent = shadowOf(app).broadcastIntents.single { it.action == "org.example.chat.REPLY" }
        // The typed text comes back under the RemoteInput's result key.
        assertEquals("At noon", RemoteInput.getResultsFromIntent(sent)!!.getCharSequence("reply_text").toString())
    }

    @Test
    fun dismissingOneOrAllOfAnAppsNotificationsCancelsThemAtTheListener() {
        val list = home()
        val first = statusBarNotification("org.example.chat", 1, "Ann", "Lunch?")
        val second = statusBarNotification("org.example.chat", 2, "Bob", "Call me")
        val third = statusBarNotification("org.example.chat", 3, "Cid", "Hi")
        val other = statusBarNotification("org.example.mail", 4, "Dee", "Invoice")
        listOf(first, second, third, other).forEach(::post)
        // Index 1 is Bob's view, so only the second notification leaves the active set, and the
        // mail app's notification is untouched.
        notificationViews(list, "Chat", 3)[1].findViewById<View>(R.id.notification_dismiss).performClick()
        assertEquals(listOf(first.key, third.key, other.key), listener.activeNotifications.map { it.key })

        row(list, "Chat")!!.findViewById<View>(R.id.app_notifications_clear).performClick()
        // Polls for at most 100 rounds, until clearing the row leaves a single active
        // notification.
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (listener.activeNotifications.size == 1) break
            Thread.sleep(20)
        }
        assertEquals(listOf(other.key), listener.activeNotifications.map { it.key })
    }

    /**
     * The tall h2000dp screen gives the list room to lay out the rows of both copies, and texts()
     * reads only laid-out children.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    fun eachProfilesCopyOfAnAppShowsAndClearsOnlyItsOwnNotifications() {
        val work = UserHandle.of(10)
        // Registers user 10 as a profile, so the chat app can also be installed for it.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UserManager::class.java)).addUserProfile(work)
        installWithShortcut("org.example.chat", "Chat", "s1", "New chat", work)
        val list = home()
        val own = statusBarNotification("org.example.chat", 1, "Ann", "Lunch?")
        post(own)
        post(statusBarNotification("org.example.chat", 2, "Boss", "Report", work))
        // Collects each laid-out row's notification texts as a list. Using a set makes the
        // comparison ignore row order.
        fun texts(): Set<List<String>> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            return (0 until list.childCount).map { list.getChildAt(it).findViewById<LinearLayout>(R.id.app_notifications) }
                .map { rows -> (0 until rows.childCount).map { (rows.getChildAt(it).findViewById<TextView>(R.id.notification_text)).text.toString() } }.toSet()
        }
        // The loop never stops early. It only sleeps while fewer than two notifications are shown
        // in total.
        repeat(100) { if (texts().flatten().size < 2) Thread.sleep(20) }
        assertEquals(setOf(listOf("Ann: Lunch?"), listOf("Boss: Report")), texts())

        // The work copy's row is the one whose only notification starts with "Boss".
        val workRow = (0 until list.childCount).map { list.getChildAt(it) }
            .single { row -> row.findViewById<LinearLayout>(R.id.app_notifications).let { it.childCount == 1 && (it.getChildAt(0).findViewById<TextView>(R.id.notification_text)).text.startsWith("Boss") } }
        workRow.findViewById<View>(R.id.app_notifications_clear).performClick()
        repeat(100) { if (listener.activeNotifications.size != 1) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS).also { Thread.sleep(20) } }
        // Only the work notification is cancelled, and the personal one stays active.
        assertEquals(listOf(own.key), listener.activeNotifications.map { it.key })
    }
}
