/*
 * Robolectric tests cover notification batching. NotificationListener decides, through
 * NotificationScheduler and its KEY_ENABLED preference, which posted notifications are held, and
 * NotificationListener.shown lists those shown. At the batch time the held ones move into shown
 * and a reminder notification is posted. connect sets the preference before the service connects,
 * and the listener is kept so that @After disconnects it after every test. Tests idle the main
 * looper by whole days to reach the batch time, and read shown keys, posted notifications,
 * channels or the batched notifications screen.
 */
package dralalio.launcher.notification

import android.app.Notification
import android.app.NotificationManager
import android.preference.PreferenceManager
import android.widget.ScrollView
import android.widget.LinearLayout
import android.widget.TextView
import app.backup.NotificationScheduler
import app.backup.NotificationViewModel
import dralalio.launcher.R
import dralalio.launcher.settings.SettingsActivityTest
import dralalio.launcher.notification.batching.BatchedNotificationsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BatchingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * A notification from another package, used as the typical held item.
     */
    private val news = statusBarNotification("org.example.news", 1, "Daily", "Headlines")
    private var listener: NotificationListener? = null

    /**
     * The preference is committed before the service starts, so the listener sees it when it
     * connects. The looper idle lets the connect work finish.
     */
    private fun connect(batching: Boolean): NotificationListener {
        prefs.edit().putBoolean(NotificationScheduler.KEY_ENABLED, batching).commit()
        return Robolectric.setupService(NotificationListener::class.java).also {
            it.onListenerConnected()
            ShadowLooper.idleMainLooper()
            listener = it
        }
    }

    /**
     * Keys of the shown list, in its order.
     */
    private fun shownKeys() = NotificationListener.shown.value.map { it.key }

    @After
    fun disconnect() {
        listener?.onListenerDisconnected()
    }

    /**
     * nextBatchAt returns a time later the same day or the next day, so idling 24 hours always
     * passes one batch time.
     */
    @Test
    fun heldNotificationComesWithTheReminderAtTheBatchTime() {
        val listener = connect(batching = true)
        val manager = app.getSystemService(NotificationManager::class.java)
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, manager.getNotificationChannel("batch_reminder").importance)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("morning-mode").importance)
        // Morning mode's notifications keep their content off the lock screen.
        assertEquals(Notification.VISIBILITY_PRIVATE, manager.getNotificationChannel("morning-mode").lockscreenVisibility)

        listener.onNotificationPosted(news)
        assertEquals(emptyList<String>(), shownKeys())
        // While news is held, the app has posted no notification of its own.
        assertEquals(0, shadowOf(manager).size())

        ShadowLooper.idleMainLooper(24, TimeUnit.HOURS)
        assertEquals(listOf(news.key), shownKeys())
        val reminder = shadowOf(manager).getNotification(NotificationViewModel.REMINDER_ID)
        assertEquals("batch_reminder", reminder.channelId)
        assertEquals("1 notification from your batch", reminder.extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun onlyNonUrgentNotificationsOfOtherAppsAreHeldWhileBatchingIsOn() {
        // A scheduler built on the same preferences sees the later commit without being rebuilt.
        // Calls, ongoing notifications and the app's own package are never held, even with
        // batching on.
        val scheduler = NotificationScheduler(prefs)
        assertFalse(scheduler.holds(news, app.packageName))
        prefs.edit().putBoolean(NotificationScheduler.KEY_ENABLED, true).commit()
        assertTrue(scheduler.holds(news, app.packageName))
        assertFalse(scheduler.holds(statusBarNotification("org.example.phone", 2, "Ann", "Calling") { setCategory(Notification.CATEGORY_CALL) }, app.packageName))
        assertFalse(scheduler.holds(statusBarNotification("org.example.music", 3, "Song", "Playing") { setOngoing(true) }, app.packageName))
        assertFalse(scheduler.holds(statusBarNotification(app.packageName, 4, "Batch", "Reminder"), app.packageName))
    }

    @Test
    fun batchTimeIsTodaysUntilItHasComeThenTomorrows() {
        val scheduler = NotificationScheduler(prefs)
        // clear() zeroes all fields first, so the times have no seconds or milliseconds and are in
        // the default time zone.
        fun at(day: Int, hour: Int, minute: Int) = Calendar.getInstance().apply { clear(); set(2026, Calendar.JANUARY, day, hour, minute) }.timeInMillis
        // 9:30 gives 18:00 the same day. Exactly 18:00 already counts as passed, and so does
        // 23:59, so both give 18:00 the next day.
        assertEquals(at(5, 18, 0), scheduler.nextBatchAt(at(5, 9, 30)))
        assertEquals(at(6, 18, 0), scheduler.nextBatchAt(at(5, 18, 0)))
        assertEquals(at(6, 18, 0), scheduler.nextBatchAt(at(5, 23, 59)))
    }

    @Test
    fun theSettingsSwitchTurnsBatchingOnAndOff() {
        val listener = connect(batching = false)
        val settings = SettingsActivityTest.openSettings()
        SettingsActivityTest.tap(settings, R.string.pref_notification_batching)
        assertTrue(prefs.getBoolean(NotificationScheduler.KEY_ENABLED, false))
        listener.onNotificationPosted(news)
        assertEquals(emptyList<String>(), shownKeys())
        // Tapping the switch again turns batching off, and what was held shows at once.
        SettingsActivityTest.tap(settings, R.string.pref_notification_batching)
        assertEquals(listOf(news.key), shownKeys())
    }

    @Test
    fun turningBatchingOffDeliversWhatIsHeldAtOnce() {
        val listener = connect(batching = true)
        // Shown before batching went on: its update is held, then takes its place.
        NotificationListener.shown.value = listOf(news)
        listener.onNotificationPosted(news)
        // Held, then updated as ongoing: the update shows at once and the held copy goes.
        val upload = statusBarNotification("org.example.cloud", 5, "Upload", "50%") { setOngoing(true) }
        listener.onNotificationPosted(statusBarNotification("org.example.cloud", 5, "Upload", "Waiting"))
        listener.onNotificationPosted(upload)
        // Batching is turned off through the preference alone. The looper idle lets the listener
        // react to the change.
        prefs.edit().putBoolean(NotificationScheduler.KEY_ENABLED, false).commit()
        ShadowLooper.idleMainLooper()
        // Only two keys remain: the news update, which replaced its earlier copy, and the upload,
        // whose "Waiting" copy was dropped.
        assertEquals(setOf(news.key, upload.key), shownKeys().toSet())
        val shown = NotificationListener.shown.value.single { it.key == upload.key }
        assertEquals("50%", shown.notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun batchedNotificationsScreenShowsTheLastBatchAndEachOneWhileOpen() {
        val listener = connect(batching = true)
        listener.onNotificationPosted(news)
        ShadowLooper.idleMainLooper(24, TimeUnit.HOURS)
        val screen = Robolectric.buildActivity(BatchedNotificationsActivity::class.java).setup().get()
        // The screen's layout is content, then a ScrollView, then a LinearLayout with one "title:
        // text" TextView per notification.
        val list = (screen.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as ScrollView).getChildAt(0) as LinearLayout
        fun texts() = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("Daily: Headlines"), texts())

        listener.onNotificationPosted(statusBarNotification("org.example.mail", 2, "Bob", "Invoice"))
        // The second batch arrives while the screen is open. It is appended after the first, in
        // order.
        ShadowLooper.idleMainLooper(24, TimeUnit.HOURS)
        assertEquals(listOf("Daily: Headlines", "Bob: Invoice"), texts())
    }
}
