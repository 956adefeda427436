/*
 * Tests the home screen's now-playing row, which shows the active media session, sends transport
 * controls to it and opens the player. The sessions come from a NotificationListener set up per
 * test and from Robolectric's session manager; an AccessSessionManager shadow lets a test refuse
 * sessions until notification access is granted. One test records the transport calls that reach
 * the player through a proxy, another follows the Media player switch in settings, and one checks
 * how MediaUtils.resolveActiveSession picks between listed players by playback position. Static
 * state in the listener and the shadow is reset after each test.
 */
package dralalio.launcher.ui

import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadata
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.SystemClock
import android.provider.Settings
import common.MediaUtils
import common.ResumeCandidate
import common.SelectionConfig
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.notification.NotificationListener
import dralalio.launcher.notification.statusBarNotification
import dralalio.launcher.settings.SettingsActivity
import dralalio.launcher.settings.SettingsActivityTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaSessionManager
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class NowPlayingTest {
    // With notification access the system binds the listener, which keeps the sessions (MediaUtils looks them up).
    private val listener = Robolectric.setupService(NotificationListener::class.java).also { it.onListenerConnected() }

    @After
    fun clearNotifications() {
        // Static fields outlive a test, so access, the listener connection and the shown
        // notifications are reset for the next one.
        AccessSessionManager.granted = false
        listener.onListenerDisconnected()
        NotificationListener.shown.value = emptyList()
    }

    @Test
    fun activeSessionShowsOnTheHomeScreenAndItsControlsReachThePlayer() {
        val app = RuntimeEnvironment.getApplication()
        val calls = mutableListOf<String>()
        val controller = MediaSession(app, "player").controller
        // The player's side of the session: records the transport calls that reach it.
        val player = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Class.forName("android.media.session.ISessionController"))) { _, method, _ ->
            calls += method.name
            null
        }
        // Swapping the controller's binder for the proxy makes play, pause and skip land on the
        // recorder instead of a real session.
        ReflectionHelpers.setField(controller, "mSessionBinder", player)
        val playerApp = Intent(Intent.ACTION_VIEW).setPackage("org.example.player")
        shadowOf(controller).apply {
            setPackageName("org.example.player")
            // The session reports playing, so the row's play button must send pause.
            setPlaybackState(PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f).build())
            setMetadata(MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Song")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "Singer")
                .putBitmap(MediaMetadata.METADATA_KEY_ART, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).build())
            setSessionActivity(PendingIntent.getActivity(app, 0, playerApp, PendingIntent.FLAG_IMMUTABLE))
        }
        shadowOf(app.getSystemService(MediaSessionManager::class.java)).addController(controller)
        // The player's posted notifications: a tap opens the player through its session's one (SessionLauncher), not a later one.
        fun opening(action: String) = PendingIntent.getActivity(app, action.length, Intent(action).setPackage("org.example.player"), PendingIntent.FLAG_IMMUTABLE)
        NotificationListener.shown.value = listOf(
            statusBarNotification("org.example.player", 1, "Song", "Singer") {
                // Only this notification carries the session's token through MediaStyle, and that
                // tie makes a tap open PLAYING rather than EPISODES.
                setContentIntent(opening("org.example.PLAYING")).setStyle(Notification.MediaStyle().setMediaSession(controller.sessionToken))
            },
            statusBarNotification("org.example.player", 2, "New episode", "Show") { setContentIntent(opening("org.example.EPISODES")) })

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val row = home.findViewById<RecyclerView>(R.id.home_now_playing).getChildAt(0)
        assertEquals("Song", row.findViewById<TextView>(R.id.now_playing_title).text.toString())
        assertEquals("Singer", row.findViewById<TextView>(R.id.now_playing_subtitle).text.toString())
        assertNotNull(row.findViewById<ImageView>(R.id.now_playing_art).drawable)
        // The listener's session state must be bound to the very controller that was added.
        assertEquals(controller, listener.sessionState.boundController.controller)

        // Drops any calls made while the row was set up, so only the two taps are compared.
        calls.clear()
        row.findViewById<View>(R.id.action_play).performClick()
        row.findViewById<View>(R.id.action_skip_next).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("pause", "next"), calls)

        row.performClick()
        ShadowLooper.idleMainLooper()
        // The row tap starts the content intent of the notification tied to the session.
        assertEquals("org.example.PLAYING", shadowOf(app).nextStartedActivity.action)
    }

    /**
     * A session controller whose package name is the given name, with a state stamped at the
     * current elapsed time and a duration in its metadata, so the position left can be worked out.
     */
    private fun player(name: String, state: Int, position: Long, duration: Long) = MediaSession(RuntimeEnvironment.getApplication(), name).controller.also {
        shadowOf(it).setPackageName(name)
        shadowOf(it).setPlaybackState(PlaybackState.Builder().setState(state, position, 1f, SystemClock.elapsedRealtime()).build())
        shadowOf(it).setMetadata(MediaMetadata.Builder().putLong(MediaMetadata.METADATA_KEY_DURATION, duration).build())
    }

    @Test
    @Config(shadows = [AccessSessionManager::class])
    fun theRowShowsOnceAccessIsGrantedAndFollowsTheMediaPlayerSwitch() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(MediaSessionManager::class.java)).addController(player("org.example.music", PlaybackState.STATE_PLAYING, 0, 60_000))
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        // Access is not granted yet, so the shadow throws when listening for sessions and the row
        // has no item.
        assertEquals(0, home.findViewById<RecyclerView>(R.id.home_now_playing).adapter!!.itemCount)
        // access granted in the system's settings: back on the home screen, the row shows
        AccessSessionManager.granted = true
        // Lists the launcher's NotificationListener as an enabled listener, as granting access in
        // settings does.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", ComponentName(app, NotificationListener::class.java).flattenToString())
        // Going through stop and restart brings the activity back to the front, which is when it
        // checks access again.
        controller.pause().stop().restart().start().resume()
        assertEquals(1, home.findViewById<RecyclerView>(R.id.home_now_playing).adapter!!.itemCount)

        // Settings > Home screen > Media player off: the home screen is built again without the row
        home.findViewById<View>(R.id.home_settings).performClick()
        val started = shadowOf(home).nextStartedActivity
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, started).setup().get()
        SettingsActivityTest.tap(settings, R.string.pref_category_home_widget)
        SettingsActivityTest.tap(settings, R.string.pref_media_player)
        // Hands the settings screen's result back to the home screen, as returning from settings
        // does.
        shadowOf(home).receiveResult(started, shadowOf(settings).resultCode, shadowOf(settings).resultIntent)
        ShadowLooper.idleMainLooper()
        // The activity is read again from the controller because the home screen is built anew.
        assertEquals(View.GONE, controller.get().findViewById<View>(R.id.home_now_playing).visibility)
    }

    @Test
    fun aListedPlayerCountsOnlyWhileItPlaysOnForOverASecond() {
        // A buffering radio with no duration, placed where the music player is not.
        val radio = player("org.example.radio", PlaybackState.STATE_BUFFERING, 0, 0)
        val listed = SelectionConfig(setOf("org.example.music"))
        // half a second left: skipped, and not the fallback either
        listener.sessionState.controllers = listOf(player("org.example.music", PlaybackState.STATE_PLAYING, 59_500, 60_000), radio)
        // 60,000 minus 59,500 leaves 500 ms, under a second, so the music player is skipped and
        // the radio is the controller returned.
        assertEquals(radio, MediaUtils.resolveActiveSession(listed).controller)
        val music = player("org.example.music", PlaybackState.STATE_PLAYING, 10_000, 60_000)
        listener.sessionState.controllers = listOf(radio, music)
        // At 10,000 of 60,000 there are 50 s left, so the listed player wins even behind the
        // radio, and the result is a ResumeCandidate.
        assertEquals(music, (MediaUtils.resolveActiveSession(listed) as ResumeCandidate).controller)
    }
}

/** A session manager that refuses the sessions until notification access is [granted]. */
@Implements(MediaSessionManager::class)
class AccessSessionManager : ShadowMediaSessionManager() {
    @Implementation
    override fun addOnActiveSessionsChangedListener(listener: MediaSessionManager.OnActiveSessionsChangedListener, component: ComponentName?) {
        // Until granted is set, listening for session changes fails as it does without
        // notification access.
        if (!granted) throw SecurityException("no notification access")
        super.addOnActiveSessionsChangedListener(listener, component)
    }

    companion object {
        var granted = false
    }
}
