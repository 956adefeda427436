/*
 * Tests the weather location dialog and the home screen's weather line against a local
 * BackendServer whose URL is stored in the preferences, with weather switched on. Each test seeds
 * two places and their temperature series and closes the server afterwards. openDialog reaches the
 * dialog through the settings, search types a query and presses the positive button, and
 * homeWeather starts the home screen. Because results arrive from background work and are posted
 * to the main thread, waitFor polls by draining the looper and sleeping between checks.
 */
package dralalio.launcher.ui

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.location.Location
import android.view.View
import android.widget.TextView
import app.backup.BACKEND_URL_KEY
import app.backup.CURRENT_LOCATION
import app.backup.WEATHER_LOCATION_KEY
import com.google.android.material.textfield.TextInputLayout
import com.google.android.gms.location.FusedLocationProviderClient
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import dralalio.launcher.backend.BackendServer
import dralalio.launcher.settings.SettingsActivityTest
import dralalio.launcher.weather.location.FusedLocationStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WeatherTest {
    /**
     * JUnit builds a new test object for each test, so each test gets its own server.
     */
    private val server = BackendServer()
    /**
     * A getter, so each read looks the preferences up in the app's koin container at that moment
     * rather than when the test object is built.
     */
    private val prefs get() = LauncherApplication.koin.get<SharedPreferences>()

    @Before
    fun setUp() {
        prefs.edit().putString(BACKEND_URL_KEY, server.url()).putBoolean("dralalio.launcher.key.WEATHER_ENABLED", true).commit()
        server.addPlace("Berlin", 52.52, 13.40)
        server.addPlace("Lisbon", 38.72, -9.14)
        // Each series is shown as its minimum and maximum in whole degrees: Berlin's first series
        // spans -1.2 to 5.4, shown as -1° / 5°, and its second spans 0 to 7, shown as 0° / 7°.
        server.setWeather("Berlin", doubleArrayOf(1.0, 4.0, 3.0, 0.0, -1.2, 5.4), doubleArrayOf(2.0, 6.0, 4.0, 1.0, 0.0, 7.0))
        server.setWeather("Lisbon", doubleArrayOf(14.0, 19.0, 17.0, 13.0, 12.0, 20.0))
    }

    @After
    fun tearDown() = server.close()

    private fun waitFor(done: () -> Boolean) {
        // Up to 150 rounds with 20 ms sleeps, about three seconds; on timeout it returns quietly,
        // and the assertion after it reports the failure.
        repeat(150) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            // The sleep gives background threads time to answer; the next drain runs what they
            // posted.
            Thread.sleep(20)
        }
    }

    /** Opens the weather location dialog from the home-screen settings. */
    private fun openDialog(): AlertDialog {
        val settings = SettingsActivityTest.openSettings()
        SettingsActivityTest.tap(settings, R.string.pref_category_home_widget)
        SettingsActivityTest.tap(settings, R.string.weather_location)
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    private fun search(dialog: AlertDialog, text: String): TextInputLayout {
        // The dialog's custom view is the text field's layout, which also shows the search errors.
        val field = shadowOf(dialog).view as TextInputLayout
        field.editText!!.setText(text)
        // The positive button runs the search; the dialog closes only when a place is found.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return field
    }

    private fun homeWeather(): TextView {
        val view = Robolectric.buildActivity(HomeActivity::class.java).setup().get().findViewById<TextView>(R.id.home_weather)
        waitFor { view.visibility == View.VISIBLE }
        return view
    }

    @Test
    fun placeFoundByNameIsStoredAndItsTemperaturesShowOnTheHomeScreen() {
        val dialog = openDialog()
        // The lowercase partial query "berl" is enough to find Berlin.
        search(dialog, "berl")
        waitFor { !dialog.isShowing }
        assertFalse(dialog.isShowing)
        // The chosen place is stored as JSON that includes its name.
        assertTrue(prefs.getString(WEATHER_LOCATION_KEY, null)!!.contains("\"name\":\"Berlin\""))
        assertEquals("Berlin  -1° / 5°  0° / 7°", homeWeather().text.toString())
    }

    @Test
    fun failedSearchesShowTheirErrorAndKeepTheDialogOpen() {
        val dialog = openDialog()
        val field = search(dialog, "Atlantis")
        val noResults = field.context.getString(R.string.dialog_weather_location_no_results)
        waitFor { field.error != null }
        assertEquals(noResults, field.error?.toString())

        // With the server closed, the next search fails to connect instead of finding nothing.
        server.close()
        search(dialog, "Berlin")
        // The previous error stays on the field until the new result arrives, so the wait is for
        // it to change.
        waitFor { field.error?.toString() != noResults }
        assertEquals(field.context.getString(R.string.error_no_server_connection), field.error?.toString())
        assertTrue(dialog.isShowing)
        assertEquals(null, prefs.getString(WEATHER_LOCATION_KEY, null))
    }

    @Test
    fun currentLocationIsUsedForTheWeather() {
        val settings = SettingsActivityTest.openSettings()
        SettingsActivityTest.tap(settings, R.string.pref_category_home_widget)
        SettingsActivityTest.tap(settings, R.string.weather_location)
        // The neutral button picks the current location and stores the CURRENT_LOCATION marker as
        // the place.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        waitFor { prefs.contains(WEATHER_LOCATION_KEY) }
        assertEquals(CURRENT_LOCATION, prefs.getString(WEATHER_LOCATION_KEY, null))
        // It asks for the location permission, which is granted.
        assertEquals(listOf(Manifest.permission.ACCESS_COARSE_LOCATION),
            shadowOf(settings).lastRequestedPermission.requestedPermissions.toList())
        // The permission is granted only after the request is checked, so the home screen below
        // can query the location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // Without a location the home screen shows no weather.
        val noLocation = Robolectric.buildActivity(HomeActivity::class.java).setup().get().findViewById<TextView>(R.id.home_weather)
        // A condition that never holds turns the wait into a fixed wait of about three seconds,
        // giving the weather time to appear if it were going to.
        waitFor { false }
        assertEquals(View.GONE, noLocation.visibility)

        // The koin container provides this test location type, whose location property sets the
        // position the device reports.
        val device = LauncherApplication.koin.get<FusedLocationProviderClient>() as FusedLocationStandIn
        device.location = Location("fused").apply { latitude = 38.7; longitude = -9.1 }
        // At about 38.7, -9.1 the weather is Lisbon's, whose single series spans 12 to 20 degrees.
        assertEquals("Lisbon  12° / 20°", homeWeather().text.toString())
    }
}
