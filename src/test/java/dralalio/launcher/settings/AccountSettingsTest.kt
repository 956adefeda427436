/*
 * Robolectric tests for the account page in settings, run against a local BackendServer. setUp
 * stores the server's URL in the preferences, registers the account on the server, signs in and
 * opens the membership page. confirm fills in and confirms the latest dialog, then polls the
 * server until its stored email matches. Assertions therefore check the backend's state and not
 * only the screen.
 */
package dralalio.launcher.settings

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.SharedPreferences
import com.google.android.material.textfield.TextInputLayout
import app.backup.BACKEND_URL_KEY
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import dralalio.launcher.backend.BackendServer
import dralalio.launcher.niagarald.AuthApi
import dralalio.launcher.niagarald.NiagaraldAccountManager
import dralalio.launcher.niagarald.SignInService
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest {
    /**
     * This is a getter, so each use reads the application's current container.
     */
    private val koin get() = LauncherApplication.koin
    private val server = BackendServer()
    /**
     * The server's account is keyed by the id that this sign-in as "alice" returns.
     */
    private val token = SignInService.signIn("alice").id.toString()
    private lateinit var settings: SettingsActivity

    @Before
    fun setUp() {
        // The URL is committed before signing in and opening settings, so both steps find this
        // server.
        koin.get<SharedPreferences>().edit().putString(BACKEND_URL_KEY, server.url()).commit()
        server.addAccount(token, JSONObject(), 0)
        koin.get<AuthApi>().signIn("alice")
        settings = SettingsActivityTest.openSettings()
        SettingsActivityTest.tap(settings, R.string.manage_membership)
    }

    @After
    fun tearDown() = server.close()

    /**
     * Returns null when the account's data has no "email" entry.
     */
    private fun serverEmail(): String? = server.account(token).data.optString("email", null)

    /** Presses the latest dialog's positive button and waits until the backend's email is [expected]. */
    private fun confirm(expected: String?, input: String? = null) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Only dialogs with a text field get input. A confirmation dialog is pressed as it is.
        input?.let { (shadowOf(dialog).view as TextInputLayout).editText!!.setText(it) }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Polls for up to 100 rounds. Once the email matches, the remaining rounds return at once.
        // The five extra rounds afterwards give the main looper another 250 ms, so the page's
        // update can run before shows() is checked.
        repeat(100) {
            if (serverEmail() == expected) return@repeat
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
        repeat(5) { Thread.sleep(20); ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) }
        assertEquals(expected, serverEmail())
    }

    private fun shows(text: CharSequence) = SettingsActivityTest.find(settings.window.decorView, text) != null

    @Test
    fun emailIsAddedChangedAndRemovedAtTheBackend() {
        SettingsActivityTest.tap(settings, R.string.account_add_email)
        confirm("alice@example.com", "alice@example.com")
        assertTrue(shows("alice@example.com"))

        SettingsActivityTest.tap(settings, R.string.account_change_email)
        confirm("alice@example.org", "alice@example.org")
        assertTrue(shows("alice@example.org"))

        SettingsActivityTest.tap(settings, R.string.account_remove_email)
        assertEquals(settings.getText(R.string.account_remove_email_confirmation_dialog_title),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        // Removal takes no input, and the server's email must become null.
        confirm(null)
        assertTrue(shows(settings.getText(R.string.account_add_email)))
    }

    @Test
    fun signingOutDropsTheSession() {
        // Signing out is offered to an account with an email.
        SettingsActivityTest.tap(settings, R.string.account_add_email)
        confirm("alice@example.com", "alice@example.com")
        SettingsActivityTest.tap(settings, R.string.account_sign_out)
        // The tap with its looper idle is enough here: no dialog has to be confirmed before the
        // session is null.
        assertNull(koin.get<AuthApi>().getAuthSession())
        // Neither row is shown once no one is signed in.
        assertFalse(shows(settings.getText(R.string.account_sign_out)))
        assertFalse(shows(settings.getText(R.string.account_add_email)))
        // the next account signed in on the device starts without the last one's data
        koin.get<AuthApi>().signIn("bob")
        assertNull(koin.get<NiagaraldAccountManager>().getSignedInUser()!!.email)
    }

    /**
     * A local wrapper, because assertTrue is not imported.
     */
    private fun assertTrue(condition: Boolean) = org.junit.Assert.assertTrue(condition)
}
