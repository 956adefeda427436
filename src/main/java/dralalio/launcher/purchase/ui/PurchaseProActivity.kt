/*
 * Loads billing, the products and the active offer in a main-thread coroutine, then builds the Pro
 * screen. It lists the products as radio buttons and buys the checked one. A completed purchase
 * closes the screen; any other result shows a toast and the Pro benefits pop-up. onDestroy cancels
 * the activity's scope, unregisters the screen and cancels the screen's own scope.
 */
package dralalio.launcher.purchase.ui

import android.app.Activity
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import app.backup.AppComponent
import app.backup.delayThenCall
import app.backup.DialogHelper
import app.backup.DispatchLambda
import app.backup.PreferenceScreen
import app.backup.ProBenefits
import app.backup.UpgradeHolder
import app.backup.EligibilitySource
import app.backup.InviteCodeFetcher
import app.backup.OfferGroup
import app.backup.OfferProvider
import app.backup.PriceLoaded
import app.backup.PriceResult
import app.backup.PurchaseProArgs
import app.backup.PurchaseProScreen
import app.backup.PurchaseScreenConfig
import app.backup.RubberBandAnimationContinuation
import app.backup.StoreCatalog
import app.backup.SubscriptionPeriod
import app.backup.TrialHost
import app.backup.UserPrefsWriter
import app.backup.clearTrialCache
import app.backup.inviteAcceptor
import app.backup.loadProduct
import dralalio.launcher.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.core.component.get

/** The Pro screen: the benefits and active offer, the products with their prices, and a buy button. */
class PurchaseProActivity : Activity(), TrialHost {
    override val preferences: SharedPreferences get() = get()
    val appComponent: AppComponent? get() = AppComponent.of(this)
    private val scope = MainScope()
    private var screen: PurchaseProScreen? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing app component throws here, before any work starts.
        val component = appComponent!!
        val billing = component.billing
        scope.launch {
            // billing.state is read only after refresh returns, so isPro is taken after the
            // refresh.
            clearTrialCache()
            billing.refresh()
            val isPro = billing.state.purchased
            // Products for which loadProduct gives null are dropped, so the list can be shorter
            // than the catalog.
            val products = component.catalog.products.mapNotNull { loadProduct(component.repository, it) }
            // The first start's time is where the home screen stored it ([StartupRepository]).
            val offer = OfferProvider(
                component.catalog, this@PurchaseProActivity, preferences, component.flags,
                EligibilitySource(this@PurchaseProActivity), billing, billing,
                get<InviteCodeFetcher>(), inviteAcceptor(this@PurchaseProActivity),
            ).fetchActiveOffer()
            val args = PurchaseProArgs(PurchaseScreenConfig(component.flags), StoreCatalog(offer, products), intent.extras, 0)
            val screen = PurchaseProScreen(this@PurchaseProActivity, isPro, args, component.analytics)
            // Kept so that onDestroy can unregister the screen and cancel its scope. It stays null
            // if the activity is destroyed before this coroutine gets here.
            this@PurchaseProActivity.screen = screen
            showProducts(screen.rootView.findViewById(R.id.product_list), products)
            screen.rootView.findViewById<Button>(R.id.purchase_button).setOnClickListener { buy() }
            // getOrNull fills missing slots with null: with two products, the third price is null.
            component.post(PriceLoaded(PriceResult(products.getOrNull(0), products.getOrNull(1), products.getOrNull(2))))
            RubberBandAnimationContinuation(screen.rootView.findViewById(R.id.rubber_band_layout), 0.04f)
        }
    }

    /**
     * Each button's id is its index plus 1, and its tag is the product id, which buy reads back.
     * check(1) selects the first product. With no products, buy finds no checked button and does
     * nothing.
     */
    private fun showProducts(list: RadioGroup, products: List<OfferGroup>) {
        products.forEachIndexed { i, group ->
            list.addView(RadioButton(this).apply {
                id = i + 1
                tag = group.product.id
                // A Pro SKU ("x.sub.pro.monthly") names its period; the price is shown with it.
                val price = when (UserPrefsWriter.parseSubscriptionPeriod(group.product.id)) {
                    SubscriptionPeriod.MONTHLY -> getString(R.string.purchase_period_monthly, group.offer?.price)
                    SubscriptionPeriod.YEARLY -> getString(R.string.purchase_period_yearly, group.offer?.price)
                    SubscriptionPeriod.LIFETIME -> getString(R.string.purchase_period_lifetime, group.offer?.price)
                    null -> group.offer?.price
                }
                text = getString(R.string.purchase_product_price, group.product.title, price)
            })
        }
        list.check(1)
    }

    private fun buy() {
        val list = findViewById<RadioGroup>(R.id.product_list)
        // If no button is found, or its tag is not a String, the click ends with nothing bought.
        val productId = list.findViewById<RadioButton>(list.checkedRadioButtonId)?.tag as? String ?: return
        val billing = appComponent!!.billing
        scope.launch {
            val paid = billing.billingClient.launchPurchase(productId)
            delayThenCall(billing)
            // finish needs both the launch result and the purchased state read after
            // delayThenCall. Anything else tells the user and shows the benefits.
            if (paid && billing.state.purchased) finish()
            else {
                Toast.makeText(this@PurchaseProActivity, R.string.purchase_not_completed, Toast.LENGTH_SHORT).show()
                showProBenefits()
            }
        }
    }

    /** The Pro benefits pop-up ([DispatchLambda] 21); "Use free version" leaves the Pro screen. */
    private fun showProBenefits() {
        val page = PreferenceScreen(this)
        DispatchLambda(ProBenefits(R.string.pro_benefit_fonts, R.string.pro_benefit_music, R.string.pro_benefit_icons), 21,
            UpgradeHolder(this)).invoke(page)
        DialogHelper.showPage(this, page)
    }

    override fun onDestroy() {
        // Cancelling first stops onCreate's coroutine if it has not yet set screen.
        scope.cancel()
        // The screen leaves the app-wide registry and its work ends with the activity.
        screen?.let {
            appComponent?.purchaseRegistry?.unregister(it)
            it.scope.cancel()
        }
        super.onDestroy()
    }
}
