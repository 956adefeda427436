package dralalio.launcher.settings

import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.Switch
import android.content.SharedPreferences
import app.backup.BACKEND_URL_KEY
import app.backup.InstallationIdProvider
import app.backup.LoggedAnalytics
import app.backup.ReportingSettings
import com.airbnb.lottie.LottieAnimationView
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import dralalio.launcher.backend.BackendServer
import dralalio.launcher.niagarald.AuthApi
import dralalio.launcher.niagarald.SignInService
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PrivacySettingsTest {
    /**
     * A getter, so every use reads the application's koin as it is at that moment.
     */
    private val koin get() = LauncherApplication.koin
    private val prefs get() = koin.get<SharedPreferences>()
    /**
     * One backend per test; tearDown closes it after each test.
     */
    private val server = BackendServer()

    @After
    fun tearDown() = server.close()

    private fun tap(settings: SettingsActivity, textRes: Int) = SettingsActivityTest.tap(settings, textRes)

    private fun latestDialog() = shadowOf(ShadowAlertDialog.getLatestAlertDialog())

    /** Lets the backend answer until the latest dialog shows [text] as its title or message. */
    private fun awaitDialog(text: CharSequence) {
        // At most 150 rounds of 20 ms sleep plus 50 ms of looper time, about 10 s in all. It
        // returns quietly when time runs out, and the caller's asserts then fail.
        repeat(150) {
            val dialog = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it) }
            // Compared as strings, so styled text matches plain text; a dialog may have no
            // message.
            if (dialog != null && (dialog.title.toString() == text.toString() || dialog.message?.toString() == text.toString())) return
            // The sleep gives the server's thread time to answer; the looper then runs the replies
            // posted back to the main thread.
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
    }

    /** Signs alice in at the backend, turns the usage analytics on and opens their page in Settings > Analytics; alice's token. */
    private fun openAnalyticsSignedIn(): Pair<SettingsActivity, String> {
        // The account is keyed by this token, so the backend knows alice when the app signs in.
        val token = SignInService.signIn("alice").id.toString()
        server.addAccount(token, JSONObject(), 0)
        koin.get<AuthApi>().signIn("alice")
        // commit, not apply, so the settings opened next already read the server URL and the
        // enabled flag.
        prefs.edit().putString(BACKEND_URL_KEY, server.url())
            .putBoolean("dralalio.launcher.key.ADVANCED_USAGE_ANALYTICS_ENABLED", true).commit()
        val settings = SettingsActivityTest.openSettings()
        tap(settings, R.string.analytics)
        tap(settings, R.string.digital_wellbeing_initiative)
        return settings to token
    }

    @Test
    fun secondTakeoutOfTheReportIsRefusedWithTheCodesMessage() {
        val (settings, token) = openAnalyticsSignedIn()

        tap(settings, R.string.analytics_request_data)
        val request = ShadowAlertDialog.getLatestAlertDialog()
        awaitDialog(settings.getText(R.string.analytics_request_data_successful_title))
        // The request's dialog closes with the answer.
        assertFalse(request.isShowing)
        val reportId = koin.get<InstallationIdProvider>().getInstallationId()
        // The takeout is filed under this installation's id and holds alice's account data.
        assertEquals(server.account(token), server.takeouts[reportId])

        tap(settings, R.string.analytics_request_data)
        // The refusal carries the backend's code in its message.
        awaitDialog("Data request refused: NO_SUCH_REPORT")
        // The refusal comes in a dialog that keeps the request's own title.
        assertEquals(settings.getText(R.string.analytics_request_data), latestDialog().title)
    }

    @Test
    fun closingTheDataRequestDialogCancelsTheRequest() {
        val (settings, _) = openAnalyticsSignedIn()
        tap(settings, R.string.analytics_request_data)
        val request = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(settings.getText(R.string.analytics_request_data), shadowOf(request).title)

        // Dismissed before any answer arrives. The wait below then runs out its whole time, and no
        // success dialog replaces the dismissed one.
        request.dismiss()
        awaitDialog(settings.getText(R.string.analytics_request_data_successful_title))
        assertEquals(request, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun analyticsOffReportsNoEventCategorizationAsksBeforeTurningOffWellbeingThanks() {
        val settings = SettingsActivityTest.openSettings()
        // The casts hold only while Settings reports through ReportingSettings over
        // LoggedAnalytics; events lists the names reported so far.
        val events = ((settings.analytics as ReportingSettings).service as LoggedAnalytics).events
        // Flips the reports switch, then taps a community link, which reports an event while they are on.
        repeat(2) {
            tap(settings, R.string.analytics)
            tap(settings, R.string.share_error_and_usage_reports)
            settings.onBackPressed()
            tap(settings, R.string.pref_category_community)
            tap(settings, R.string.pref_discord)
            settings.onBackPressed()
            // The list is the same after both passes. The first pass turns reports on and records
            // the tap; the second turns them off and records nothing more.
            assertEquals(listOf("pref_discord"), events)
        }

        val key = "dralalio.launcher.key.PERMISSION_APP_CATEGORIZATION"
        tap(settings, R.string.analytics)
        // Leaving the notice unticked leaves categorisation off, and its switch shows it.
        tap(settings, R.string.app_categorization_title)
        settings.onBackPressed()
        // The text's grandparent is the whole row, and its last child is the switch.
        val row = SettingsActivityTest.find(settings.window.decorView, settings.getText(R.string.app_categorization_title))!!.parent.parent as ViewGroup
        assertFalse((row.getChildAt(row.childCount - 1) as Switch).isChecked)
        tap(settings, R.string.app_categorization_title)
        tap(settings, R.string.app_categorization_title)
        assertTrue(prefs.getBoolean(key, false))
        settings.onBackPressed()
        // Finds the row again on each call instead of keeping a view from before the dialog.
        fun shown() = (SettingsActivityTest.find(settings.window.decorView, settings.getText(R.string.app_categorization_title))!!
            .parent.parent as ViewGroup).let { (it.getChildAt(it.childCount - 1) as Switch).isChecked }
        // Cancel leaves it on, and its switch shows it; I understand turns it off.
        for (button in listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE)) {
            tap(settings, R.string.app_categorization_title)
            assertEquals(settings.getText(R.string.are_you_sure), latestDialog().title)
            assertTrue(prefs.getBoolean(key, false))
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
            // Lets the button's handler write the preference before it is read.
            ShadowLooper.idleMainLooper()
            assertEquals(button == DialogInterface.BUTTON_NEGATIVE, prefs.getBoolean(key, false))
            assertEquals(button == DialogInterface.BUTTON_NEGATIVE, shown())
        }

        // The advanced analytics' page: Count me in turns them on and thanks; while on, the page offers to disable them.
        val wellbeing = "dralalio.launcher.key.ADVANCED_USAGE_ANALYTICS_ENABLED"
        tap(settings, R.string.digital_wellbeing_initiative)
        assertFalse(prefs.getBoolean(wellbeing, false))
        tap(settings, R.string.button_count_me_in)
        assertTrue(prefs.getBoolean(wellbeing, false))
        assertEquals(settings.getText(R.string.survey_thank_you), latestDialog().title)
        // Its animation is read from its raw resource in the background (BackgroundTask 1).
        val animation = latestDialog().view as LottieAnimationView
        // Up to 100 rounds of 20 ms for the background read; idling delivers its result to the
        // view.
        repeat(100) { if (animation.composition == null) Thread.sleep(20).also { ShadowLooper.idleMainLooper() } }
        assertNotNull(animation.composition)
        tap(settings, R.string.digital_wellbeing_initiative)
        tap(settings, R.string.button_disable)
        assertFalse(prefs.getBoolean(wellbeing, false))
        val switch = SettingsActivityTest.find(settings.window.decorView, settings.getText(R.string.digital_wellbeing_initiative))!!.parent.parent as ViewGroup
        assertFalse((switch.getChildAt(switch.childCount - 1) as Switch).isChecked)
    }
}
