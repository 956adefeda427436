/*
 * Tests accepting an invite code carried in the install referrer when the launcher starts, against
 * a local BackendServer. Each test points the app's backend URL at that server, enables the
 * accept-invites flag, signs in one account, fixes the device id and the install source, and binds
 * a referrer service that returns a chosen referrer string. startLauncher then runs the home
 * screen while real time passes, so background work and server calls can finish. The tests check
 * the server's record of the invite, the stored pending code, any started activity or error
 * dialog, and the numeric reasons that refusals raise.
 */
package dralalio.launcher.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.backup.AcceptInviteAction
import app.backup.BACKEND_URL_KEY
import app.backup.BillingClient
import app.backup.FlagSource
import app.backup.InviteCodeFetcher
import app.backup.PendingInvite
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import dralalio.launcher.backend.BackendServer
import dralalio.launcher.invite.InviteAcceptException
import dralalio.launcher.niagarald.AuthApi
import dralalio.launcher.niagarald.NiagaraldAccountManager
import dralalio.launcher.niagarald.SignInService
import dralalio.launcher.play_store.InstallReferrerStandIn
import dralalio.launcher.purchase.ui.PurchaseProActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class InviteTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Getters, so the application's Koin container is looked up on each use rather than once when
     * the test object is built.
     */
    private val koin get() = LauncherApplication.koin
    private val prefs get() = koin.get<SharedPreferences>()
    private val server = BackendServer()
    /**
     * The signed-in account's id, used as the token under which the server knows the account.
     */
    private val token = SignInService.signIn("alice").id.toString()

    @Before
    fun setUp() {
        // commit writes synchronously, so the backend URL is in place before the launcher starts.
        prefs.edit().putString(BACKEND_URL_KEY, server.url()).commit()
        koin.get<FlagSource>().set("allow_accepting_invites", true)
        server.addAccount(token, JSONObject(), 0)
        server.addInviteCode("ABC123")
        koin.get<AuthApi>().signIn("alice")
        // The device id that the server is expected to record as the invite's acceptedByDevice.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // Records the install source as com.android.vending, the same package whose referrer
        // service is bound below.
        shadowOf(app.packageManager).setInstallSourceInfo("dralalio.launcher", "com.android.vending", "com.android.vending")
    }

    @After
    fun tearDown() = server.close()

    /** The Play Store's referrer service, here the stand-in answering with [referrer]. */
    private fun referrer(referrer: String) {
        val service = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val action = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"
        // The package manager needs both the service and an intent filter for the bind action so
        // the bind resolves to it.
        shadowOf(app.packageManager).addServiceIfNotPresent(service)
        shadowOf(app.packageManager).addIntentFilterForService(service, IntentFilter(action))
        val intent = Intent(action).setComponent(service)
        // Binding the intent then hands back an InstallReferrerStandIn that reports the given
        // referrer string.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, service, InstallReferrerStandIn(referrer))
    }

    /** Starts the launcher and lets its start work (and the backend) run until [done] holds (5 s at most), else 0.6 s. */
    private fun startLauncher(done: (() -> Boolean)? = null): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Each round sleeps 20 ms of real time, so background threads and the server can work,
        // then advances the main looper by 100 ms; 30 rounds give 0.6 s, and 250 rounds give 5 s
        // unless done holds first.
        for (i in 0 until if (done == null) 30 else 250) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (done?.invoke() == true) break
        }
        return home
    }

    private fun pending() = prefs.getString("dralalio.launcher.key.PENDING_INVITE_CODE", null)

    /**
     * Depth-first search for the first TextView whose text starts with the given text, so a longer
     * title still matches.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.startsWith(text) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun referredInviteIsAcceptedOnStartAndOfferedOnTheProScreen() {
        referrer("utm_source=friend&invite=ABC123")
        // Waits until an activity start is queued, which is the sign the accept finished and the
        // Pro screen was opened.
        startLauncher { shadowOf(app).peekNextStartedActivity() != null }
        val invite = server.invite("ABC123")
        assertEquals("device-1", invite.acceptedByDevice)
        // The server must link the invite both to this device and to the signed-in account.
        assertEquals(server.account(token), invite.acceptedBy)
        assertEquals("ABC123", pending())

        // Taking the queued intent and building the activity from it shows the Pro screen as the
        // launcher asked for it.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PurchaseProActivity::class.java.name, intent.component!!.className)
        val pro = Robolectric.buildActivity(PurchaseProActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertNotNull(find(pro.window.decorView, pro.getString(R.string.redeem_invite_title)))
    }

    @Test
    fun unknownCodeIsRefusedAndNothingIsRecorded() {
        referrer("invite=NOPE42")
        // An unknown code ends in a dialog, so the wait is for that dialog instead of an activity
        // start.
        startLauncher { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(app.getString(R.string.invite_accepting_failed_title),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        // The server holds no invite under the refused code, and neither the pending code nor an
        // activity start is left behind.
        assertNull(server.invite("NOPE42"))
        assertNull(pending())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun withoutReferrerOrOnAnEmulatorNothingHappens() {
        // The first start has no referrer bound, so it must show no dialog and store no code.
        startLauncher()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertNull(pending())

        referrer("invite=ABC123")
        // The second start has the referrer but reports hardware ranchu, and the invite must stay
        // unaccepted with nothing opened.
        ShadowBuild.setHardware("ranchu")
        startLauncher()
        assertNull(server.invite("ABC123").acceptedByDevice)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun proUserIsToldAndTheCodeStaysUnaccepted() {
        referrer("invite=ABC123")
        // Grants a purchase of the yearly Pro subscription before start, so the accept meets a
        // user who already has Pro.
        BillingClient.of(app).grantPurchaseForTest("dralalio_launcher.sub.pro.yearly")
        startLauncher { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(app.getString(R.string.invite_accepting_failed_tried_pro),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertNull(server.invite("ABC123").acceptedByDevice)
    }

    @Test
    fun backendRefusalsBecomeReasons() {
        val fetcher = koin.get<InviteCodeFetcher>()
        val user = koin.get<NiagaraldAccountManager>().getSignedInUser()
        // Local helper that returns 0 when the accept succeeds and otherwise the reason carried by
        // InviteAcceptException.
        fun reason(code: String, sender: PendingInvite? = user) = try {
            runBlocking { AcceptInviteAction(fetcher, code, sender).invoke() }
            0
        } catch (e: InviteAcceptException) {
            e.reason
        }
        assertEquals(0, reason("ABC123"))
        // Accepting the same code a second time gives reason 1.
        assertEquals(1, reason("ABC123"))
        // The last path segment of the user's own invite URL is the user's own code, which gives
        // reason 2 and must stay unaccepted.
        val own = runBlocking { fetcher.requestInviteUrl(user!!) }.substringAfterLast('/')
        assertEquals(2, reason(own))
        assertEquals(3, reason("NOPE42"))
        assertNull(server.invite(own).acceptedByDevice)
        // With the server closed and no sender, the accept gives reason 4.
        server.close()
        assertEquals(4, reason("ABC123", null))
    }
}
