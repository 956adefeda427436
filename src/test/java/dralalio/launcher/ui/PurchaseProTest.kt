/*
 * Robolectric tests of the Pro purchase flow. They drive the real screens from home through
 * settings to PurchaseProActivity, and they call OfferProvider directly through offer() to check
 * which promotional offer applies. setUp gives the billing client three Pro products, with prices
 * in micro-units, and leaves the install source off the Play Store. Each test then changes only
 * what it needs before opening the screen or asking for an offer: it can switch to a Play install,
 * set remote flags through component.flags, replace a product, or write preference keys.
 */
package dralalio.launcher.ui

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.preference.PreferenceManager
import app.backup.AppComponent
import app.backup.AppSettings
import app.backup.BillingClient
import app.backup.DurationHost
import app.backup.EligibilitySource
import app.backup.StartupRepository
import app.backup.InviteRewardSource
import app.backup.OfferProvider
import app.backup.PurchaseOffer
import app.backup.TrialCache
import app.backup.launchPurchasePro
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import dralalio.launcher.niagarald.AuthApi
import dralalio.launcher.purchase.ui.PurchaseProActivity
import dralalio.launcher.settings.SettingsActivity
import dralalio.launcher.util.exception.BrException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class PurchaseProTest {
    private val context = RuntimeEnvironment.getApplication() as Context
    private val component = AppComponent.of(context)
    /**
     * Taken once, when the test object is built; every window is an offset from it, so 86_400_000L
     * is one day (24 × 3,600,000 ms) ahead of this instant.
     */
    private val now = System.currentTimeMillis()

    @Before
    fun setUp() {
        // As on a device, the app's own install source is known (here: not the Play Store).
        shadowOf(context.packageManager).setInstallSourceInfo("dralalio.launcher", null, null)
        // Micro-units: 20_000_000 / 1_000_000 = 20, matching "€20.00". An untagged offer is the
        // base price, and the offer tagged restriction-seasonal is the discounted one that the
        // seasonal checks compare against it.
        val client = BillingClient.of(context)
        client.setProduct(BillingClient.Product("dralalio_launcher.sub.pro.yearly", "Pro yearly", listOf(
            BillingClient.Offer(emptySet(), 20_000_000, "€20.00", "EUR"),
            BillingClient.Offer(setOf("restriction-seasonal"), 12_000_000, "€12.00", "EUR"),
        )))
        client.setProduct(BillingClient.Product("dralalio_launcher.sub.pro.monthly", "Pro monthly", listOf(
            BillingClient.Offer(emptySet(), 3_000_000, "€3.00", "EUR"),
        )))
        client.setProduct(BillingClient.Product("dralalio_launcher.iap.pro.lifetime", "Pro lifetime", listOf(
            BillingClient.Offer(emptySet(), 50_000_000, "€50.00", "EUR"),
        )))
    }

    /**
     * Without this, offersNeedAPlayStoreInstall expects offer() to return null, so every offer
     * test calls it first.
     */
    private fun fromPlayStore() =
        shadowOf(context.packageManager).setInstallSourceInfo("dralalio.launcher", "com.android.vending", "com.android.vending")

    /**
     * Depth-first search returning the first TextView whose text equals text. Both sides go
     * through toString, so a styled CharSequence matches a plain String; null when nothing
     * matches.
     */
    private fun find(view: View, text: CharSequence): View? = when {
        view is TextView && view.text.toString() == text.toString() -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Home, its settings button, then the settings' "Pro" row. */
    private fun openProScreen(): PurchaseProActivity {
        // setup() takes the activity through create, start and resume. Settings is built from the
        // intent that home actually started, so its extras arrive as they would on a device.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.home_settings).performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        (find(settings.window.decorView, settings.getText(R.string.purchase_pro_title))!!.parent as View).performClick()
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(settings).nextStartedActivity
        val pro = Robolectric.buildActivity(PurchaseProActivity::class.java, intent).setup().get()
        // The first idle runs posted work, and the 100 ms advance lets delayed posts from the
        // screen's loading run before any assertion.
        ShadowLooper.idleMainLooper()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        return pro
    }

    /**
     * Reads only the rows the RecyclerView has laid out, so the fixed screen qualifier keeps this
     * list stable. Rows that are not a TextView must contain header_text_view, or the .text read
     * throws.
     */
    private fun texts(pro: PurchaseProActivity): List<String> {
        val list = pro.findViewById<RecyclerView>(R.id.recycler_view)
        return (0 until list.childCount).map { list.getChildAt(it) }.flatMap { row ->
            if (row is TextView) listOf(row.text.toString())
            else listOf(row.findViewById<TextView>(R.id.header_text_view).text.toString())
        }
    }

    @Test
    fun proScreenShowsBenefitsProductsAndBuyLeavesUserUnpaid() {
        val pro = openProScreen()
        assertTrue(texts(pro).contains(pro.getString(R.string.purchase_pro_benefit_calendar_and_weather)))
        val products = pro.findViewById<RadioGroup>(R.id.product_list)
        // Each product is a Pro SKU: its price shows with its period.
        assertEquals(listOf("Pro yearly: €20.00 a year", "Pro monthly: €3.00 a month", "Pro lifetime: €50.00 once"),
            (0 until products.childCount).map { (products.getChildAt(it) as RadioButton).text.toString() })
        val root = pro.window.decorView
        // The view dump and the screenshot are for manual inspection; nothing asserts on them.
        StartTest.dump(pro, root, 1)
        println("Screenshot: " + StartTest.screenshot(root, "pro").absolutePath)

        // No real purchase completes under Robolectric, so the expected outcome is no Pro state, a
        // not-completed toast and a screen that stays open.
        pro.findViewById<Button>(R.id.purchase_button).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(component.billing.state.purchased)
        assertEquals(pro.getString(R.string.purchase_not_completed), ShadowToast.getTextOfLatestToast())
        assertFalse(pro.isFinishing)
    }

    @Test
    fun seasonalOfferFromRemoteSettingsShowsOnTheProScreen() {
        fromPlayStore()
        component.flags.set("seasonal_offer_end_date", now + 86_400_000L)
        // €14.99 for €24.99 saves 40.02 %: the badge doesn't round the saving up
        BillingClient.of(context).setProduct(BillingClient.Product("dralalio_launcher.sub.pro.yearly", "Pro yearly", listOf(
            BillingClient.Offer(emptySet(), 24_990_000, "€24.99", "EUR"),
            BillingClient.Offer(setOf("restriction-seasonal"), 14_990_000, "€14.99", "EUR"),
        )))
        val pro = openProScreen()
        // The badge is the special-offer label and the percentage, joined by the concatenation_dot
        // format. startsWith allows the row to carry more text after them.
        val headline = pro.getString(R.string.concatenation_dot, pro.getString(R.string.purchase_special_offer), "-40%")
        assertTrue(texts(pro).any { it.startsWith(headline) })
    }

    @Test
    fun quotationsShowWhenTheFlagIsOn() {
        component.flags.set("purchase_screen_show_quotations", true)
        val pro = openProScreen()
        // the quotes row stays while its rotation runs (the next quote is picked by the wall clock, which the looper does not move)
        repeat(2) {
            // Six seconds per round, twice. Each time exactly one row must start with an opening
            // quotation mark, so rotating never shows zero or two quote rows.
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
            assertEquals(1, texts(pro).count { it.startsWith("“") })
        }
    }

    @Test
    fun launchWaitsForTheCatalog() {
        // With the catalog unreachable, launchPurchasePro must fail with BrException, and home
        // must not start any activity. runCatching captures the failure so that both checks can
        // run.
        BillingClient.of(context).isConnected = false
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val failure = runCatching { runBlocking { launchPurchasePro(component.repository, DurationHost(home)) } }
        assertTrue(failure.exceptionOrNull() is BrException)
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun settingsRefreshThePurchaseStateWhenShownPaidOnlyWhenATestGrantsIt() {
        // Two settings activities are needed: the second one's setup refreshes billing state after
        // the grant, and only then does purchased become true.
        Robolectric.buildActivity(SettingsActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        assertFalse(component.billing.state.purchased)
        BillingClient.of(context).grantPurchaseForTest("dralalio_launcher.sub.pro.yearly")
        Robolectric.buildActivity(SettingsActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        assertTrue(component.billing.state.purchased)
    }

    @Test
    fun proScreenDropsTheCachedTrialDurationAndChecksTheOwnersTrial() {
        LauncherApplication.koin.get<AuthApi>().signIn("alice")
        val prefs = LauncherApplication.koin.get<SharedPreferences>()
        // commit() writes synchronously, so the stale value of 7 is present before the screen
        // opens. The screen is expected to remove it and to clear the redeemed flag of the
        // signed-in owner.
        prefs.edit().putLong("dralalio.launcher.key.CACHED_MAX_FREE_TRIAL_DURATION", 7L).commit()
        LauncherApplication.koin.get<TrialCache>().redeemed = true
        openProScreen()
        assertFalse(prefs.contains("dralalio.launcher.key.CACHED_MAX_FREE_TRIAL_DURATION"))
        assertFalse(LauncherApplication.koin.get<TrialCache>().redeemed)
        assertFalse(component.billing.state.purchased)
    }

    /**
     * Builds a fresh OfferProvider on each call. The invite code comes through the AppSettings
     * lambda and the reward text is fixed. component.billing fills two parameters, and the result
     * is null when no offer applies.
     */
    private fun offer(invite: String? = null): PurchaseOffer? = runBlocking {
        OfferProvider(
            component.catalog, context, prefs, component.flags, EligibilitySource(context),
            component.billing, component.billing, AppSettings { invite }, InviteRewardSource { "a month" },
        ).fetchActiveOffer()
    }

    /**
     * Declared after offer(), but property initializers all run when the test object is built, so
     * prefs is set before any test calls offer().
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    @Test
    fun offersNeedAPlayStoreInstall() {
        component.flags.set("seasonal_offer_end_date", now + 86_400_000L)
        assertNull(offer())
    }

    @Test
    fun inviteComesBeforeSeasonalAndNotForPaidUsers() {
        fromPlayStore()
        component.flags.set("seasonal_offer_end_date", now + 86_400_000L)
        // The order is checked: an invite code wins over an open seasonal window. Without a code
        // the seasonal offer is returned.
        assertEquals(PurchaseOffer.Type.INVITE, offer("ABC123")?.type)
        assertEquals(PurchaseOffer.Type.SEASONAL, offer()?.type)
        BillingClient.of(context).grantPurchaseForTest("dralalio_launcher.sub.pro.monthly")
        // The grant reaches component.billing.state only after refresh(), so the paid check that
        // follows sees a purchased user.
        runBlocking { component.billing.refresh() }
        assertNull(offer("ABC123"))
        // This flag lets the seasonal offer through for this user again, even with an invite code
        // present.
        component.flags.set("seasonal_offer_allow_if_trial_redeemed", true)
        assertEquals(PurchaseOffer.Type.SEASONAL, offer("ABC123")?.type)
    }

    @Test
    fun seasonalOfferNeedsAnOpenWindowTypeZeroAndARealDiscount() {
        fromPlayStore()
        // Each null case is a separate rule: an end date 1 ms in the past, then type 1 instead of
        // 0, then a seasonal price equal to the base price (€20 against €20, no saving).
        component.flags.set("seasonal_offer_end_date", now - 1)
        assertNull(offer())
        component.flags.set("seasonal_offer_end_date", now + 86_400_000L)
        component.flags.set("seasonal_offer_type", 1L)
        assertNull(offer())
        component.flags.set("seasonal_offer_type", 0L)
        BillingClient.of(context).setProduct(BillingClient.Product("dralalio_launcher.sub.pro.yearly", "Pro yearly", listOf(
            BillingClient.Offer(emptySet(), 20_000_000, "€20.00", "EUR"),
            BillingClient.Offer(setOf("restriction-seasonal"), 20_000_000, "€20.00", "EUR"),
        )))
        assertNull(offer())
    }

    @Test
    fun theHomeScreensFirstStartGivesTheProScreenItsWelcomeOffer() {
        fromPlayStore()
        component.flags.set("welcome_offer_enabled", true)
        BillingClient.of(context).setProduct(BillingClient.Product("dralalio_launcher.sub.pro.yearly", "Pro yearly", listOf(
            BillingClient.Offer(emptySet(), 20_000_000, "€20.00", "EUR"),
            BillingClient.Offer(setOf("restriction-new-user"), 10_000_000, "€10.00", "EUR"),
        )))
        // The first start is one second ago, which is inside the welcome span. The new-user offer
        // is €10 against €20.
        StartupRepository(PreferenceManager.getDefaultSharedPreferences(context)).saveFirstStartTime(now - 1000)
        val pro = openProScreen()
        // The full row list is the failure message, so a miss shows what the screen did display.
        assertTrue(texts(pro).toString(), texts(pro).any { it.contains(pro.getString(R.string.purchase_pro_welcome_offer_message)) })
    }

    @Test
    fun welcomeOfferLastsItsSpanThenLatchesOver() {
        fromPlayStore()
        component.flags.set("welcome_offer_enabled", true)
        prefs.edit().putLong("dralalio.launcher.key.FIRST_START_TIME", now - 1000).apply()
        val welcome = offer()
        assertEquals(PurchaseOffer.Type.WELCOME, welcome?.type)
        // The end is the first start plus one day: (now − 1000) + 86,400,000.
        assertEquals(now - 1000 + 86_400_000L, welcome?.end)
        // Moving the first start just past one day ends the offer and sets WELCOME_OFFER_OVER.
        // After that, even a recent first start gets null, because the latch stays set.
        prefs.edit().putLong("dralalio.launcher.key.FIRST_START_TIME", now - 86_400_001L - 1000).apply()
        assertNull(offer())
        prefs.edit().putLong("dralalio.launcher.key.FIRST_START_TIME", now - 1000).apply()
        assertNull(offer())
        assertTrue(prefs.getBoolean("dralalio.launcher.key.WELCOME_OFFER_OVER", false))
    }

    @Test
    fun priceIncreaseOfferWhenAnUpcomingProductCostsMoreBeforeTheDeadline() {
        fromPlayStore()
        BillingClient.of(context).setProduct(BillingClient.Product("dralalio_launcher.sub.pro.monthly.v2", "Pro monthly", listOf(
            BillingClient.Offer(emptySet(), 4_000_000, "€4.00", "EUR"),
        )))
        // The mapping is upcoming=current: monthly.v2 at €4 against the current €3 makes the price
        // rise. The offer holds only while the deadline, a minute from now, lies ahead.
        component.flags.set("upcoming_product_ids", "dralalio_launcher.sub.pro.monthly.v2=dralalio_launcher.sub.pro.monthly")
        component.flags.set("upcoming_product_ids_deadline_ms", now + 60_000L)
        assertEquals(PurchaseOffer.Type.PRICE_INCREASE, offer()?.type)
        component.flags.set("upcoming_product_ids_deadline_ms", now - 60_000L)
        assertNull(offer())
    }

    /**
     * Looked up through koin on every access.
     */
    private val homePrefs get() = LauncherApplication.koin.get<SharedPreferences>()

    private fun homeWithIconPack(pack: String): HomeActivity {
        // commit() finishes the write before the home screen is built and reads the pack.
        homePrefs.edit().putString("dralalio.launcher.key.ICON_PACK_PACKAGE", pack).commit()
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    @Test
    fun dotsIconPackIsTurnedOffTenSecondsAfterTheHomeScreenStartsUnpaid() {
        val home = homeWithIconPack("~dots~")
        // At 8 s the pack is still set. By 10 s it is cleared and home is finishing, so the cutoff
        // lies between those two times.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS)
        assertEquals("~dots~", homePrefs.getString("dralalio.launcher.key.ICON_PACK_PACKAGE", null))
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertNull(homePrefs.getString("dralalio.launcher.key.ICON_PACK_PACKAGE", null))
        assertTrue(home.isFinishing)
    }

    @Test
    fun dotsIconPackStaysForProAndOtherPacksStayUnpaid() {
        // A third-party pack is kept for an unpaid user, and the home screen stays open.
        val other = homeWithIconPack("com.example.icons")
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        assertEquals("com.example.icons", homePrefs.getString("dralalio.launcher.key.ICON_PACK_PACKAGE", null))
        assertFalse(other.isFinishing)
        // Paid through billing: the home screen's Pro state is billing's.
        BillingClient.of(context).grantPurchaseForTest("dralalio_launcher.sub.pro.yearly")
        val pro = homeWithIconPack("~dots~")
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        assertEquals("~dots~", homePrefs.getString("dralalio.launcher.key.ICON_PACK_PACKAGE", null))
        assertFalse(pro.isFinishing)
    }
}
