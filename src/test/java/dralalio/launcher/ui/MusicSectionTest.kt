/*
 * Tests the home screen's music section, which lists apps of the audio category while headphones
 * are connected, for a user who holds Pro. Before each test two apps with shortcuts are installed
 * and only the player is marked as audio. The home screen is started and awaited until its app
 * list shows both apps, then wired-headset and Bluetooth A2DP broadcasts are sent and the
 * section's labels are read after the main looper idles. Lapsing Pro and a missing Nearby devices
 * permission are covered as well, the latter through the dialog it shows and the settings screen
 * it opens.
 */
package dralalio.launcher.ui

import android.Manifest
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.provider.Settings
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.backup.AppComponent
import app.backup.BillingClient
import app.backup.PendingInviteStatus
import dralalio.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The music section: a Pro user's player apps on the home screen while headphones are connected. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MusicSectionTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun installApps() {
        installWithShortcut("org.example.player", "Player", "p", "Play")
        installWithShortcut("org.example.notes", "Notes", "n", "Note")
        // Only the player is in the audio category, so it is the one app the section can show.
        shadowOf(app.packageManager).getInternalMutablePackageInfo("org.example.player").applicationInfo.category = ApplicationInfo.CATEGORY_AUDIO
    }

    /** Starts the home screen and waits for its app list (a player app and a notes app); answers its music section. */
    private fun startHome(): RecyclerView {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val apps = home.findViewById<RecyclerView>(R.id.home_app_list)
        // The list is ready once its rows read exactly Notes then Player; each round advances the
        // looper 100 ms and sleeps 20 ms for background loading, up to 100 rounds.
        val loaded = { (0 until apps.childCount).map { apps.getChildAt(it).findViewById<TextView>(R.id.app_label).text.toString() } == listOf("Notes", "Player") }
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (loaded()) break
            Thread.sleep(20)
        }
        // The failure message is the labels actually seen, so a timeout shows what the list held.
        assertTrue((0 until apps.childCount).map { apps.getChildAt(it).findViewById<TextView>(R.id.app_label).text.toString() }.toString(), loaded())
        return home.findViewById(R.id.home_music_section)
    }

    /** A Pro user's home screen: the purchase is recorded in billing (only a test can) before it starts. */
    private fun startPro(): RecyclerView {
        BillingClient.of(app).grantPurchaseForTest("dralalio_launcher.sub.pro.yearly")
        return startHome()
    }

    private fun RecyclerView.labels() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.row_label).text.toString() }

    /**
     * Idling after the broadcast lets the registered receivers run and the section redraw before
     * its labels are read.
     */
    private fun send(intent: Intent) {
        app.sendBroadcast(intent)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun headphonesShowThePlayerAppsAndTakeThemAwayWhenTheyDisconnect() {
        // With Bluetooth connect granted no permission dialog appears, which the check after the
        // disconnect relies on.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // Plugged in before the section shows: the scan of the audio outputs finds the headset.
        shadowOf(app.getSystemService(AudioManager::class.java))
            .setOutputDevices(listOf(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build()))
        // Unpaid, the section stays empty.
        assertEquals(emptyList<String>(), startHome().labels())
        // The same headset state, but with the purchase granted, now lists the player.
        val section = startPro()
        assertEquals(listOf("Player"), section.labels())

        // A headset-plug broadcast with state 0 means unplugged, which empties the section.
        send(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0))
        assertEquals(emptyList<String>(), section.labels())

        send(Intent(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED).putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED))
        assertEquals(listOf("Player"), section.labels())
        // Tapping the row launches the player app, found by the package of the started activity.
        section.getChildAt(0).performClick()
        assertEquals("org.example.player", shadowOf(app).nextStartedActivity.component?.packageName)

        send(Intent(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED).putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED))
        assertEquals(emptyList<String>(), section.labels())
        assertTrue(ShadowDialog.getLatestDialog() == null)

        // Pro lapses (billing's state turns unpaid, as a refresh that finds no purchase sets it) while the headphones stay
        // connected: the section hides its apps.
        send(Intent(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED).putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED))
        assertEquals(listOf("Player"), section.labels())
        AppComponent.of(app).billing.proState.setFontType(PendingInviteStatus(false))
        // Idling lets the section react to the changed billing state.
        ShadowLooper.idleMainLooper()
        assertEquals(emptyList<String>(), section.labels())
    }

    @Test
    fun withoutTheNearbyDevicesPermissionTheSectionAsksForItAndMoreOpensTheAppsSettings() {
        // No Bluetooth connect permission is granted here, so the Pro home screen shows the
        // permission dialog.
        startPro()
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.dialog_permission_required_nearby_devices_music), shadowOf(dialog).message.toString())
        // The positive button opens the app's details settings for the launcher's own package.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)
    }
}
