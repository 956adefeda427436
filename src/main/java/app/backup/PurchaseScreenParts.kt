package app.backup

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import dralalio.launcher.LauncherApplication
import dralalio.launcher.purchase.ui.PurchaseProActivity
import dralalio.launcher.util.exception.BrException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.WeakHashMap

/** A screen inflated into the activity's content view, with a scope that ends when it is dismissed. */
abstract class BaseScreen(val activity: PurchaseProActivity, @LayoutRes layout: Int) {
    val container: ViewGroup = activity.findViewById(android.R.id.content)
    /**
     * Inflated against the container for its layout params, then attached by addView on top of the
     * content.
     */
    val rootView: View = activity.layoutInflater.inflate(layout, container, false).also(container::addView)
    /**
     * A main-thread scope that runs until it is cancelled.
     */
    val scope = MainScope()

    abstract suspend fun skipAnimation()

    abstract suspend fun animateIn()

    abstract suspend fun dismiss()
}

/** What a shown Pro screen takes from the app while it is registered. */
interface ProScreenContract {
    fun addFairPricesItem(event: PriceEvent)

    fun setBottomPadding(paddingBottom: Int)
}

class PurchaseScreenConfig(val flags: FlagSource) {
    /**
     * Only a stored true shows the rating; false or a missing value hides it.
     */
    val showRating = flags.getBoolean("purchase_screen_show_rating") == true
    /**
     * Null unless the flag holds a number.
     */
    val rating = (flags.getValue("purchase_screen_rating") as? Number)?.toDouble()
}

class PurchaseProArgs(val config: PurchaseScreenConfig, val catalog: Any, val extras: Bundle?, val bottomInset: Int)

/** The store's side of the screen: the active offer and the loaded products. */
class StoreCatalog(val offer: PurchaseOffer?, val products: List<OfferGroup>)

class PurchaseScreenState(
    val isPro: Boolean,
    val activity: PurchaseProActivity,
    val config: PurchaseScreenConfig,
    val catalog: Any,
    val uiExtras: Bundle?,
    val bottomInset: Int,
) {
    /**
     * Takes only the first character, so an empty name gives an empty icon.
     */
    fun avatar(name: String, tint: ColorStateValue): Drawable = TextIcon(name.take(1), tint)

    fun openHelp() {
        ActivityLauncher.launch(activity, Intent(Intent.ACTION_VIEW, Uri.parse("https://help.product.example")), null)
    }
}

sealed interface PriceEvent

object PricesNotLoaded : PriceEvent

class PriceLoaded(private val result: PriceResult) : PriceEvent {
    fun result() = result
}

class PriceResult(val primary: OfferGroup?, val secondary: OfferGroup?, val tertiary: OfferGroup?)

class RegionalPrice(val code: String, val value: Double)

/** Regional price ratios by currency; the table is empty, so the Pro screen adds no fair-price item. */
object PriceTable {
    val regional: Map<String, RegionalPrice> = emptyMap()
}

/** The screens shown now; each gets the price events posted while it is registered. */
class PurchaseRegistry {
    /**
     * A LinkedHashSet holds each screen once and tells screens in registration order.
     */
    private val screens = LinkedHashSet<ProScreenContract>()

    fun register(screen: ProScreenContract) {
        screens += screen
    }

    fun unregister(screen: ProScreenContract) {
        screens -= screen
    }

    /**
     * Iterates a copy, so a screen may unregister while it is being told.
     */
    fun post(event: PriceEvent) = screens.toList().forEach { it.addFairPricesItem(event) }
}

/** The app-wide parts the purchase screens share, one set per application. */
class AppComponent private constructor(context: Context) {
    val flags = FlagSource(context)
    val catalog = ProductCatalog(flags)
    val billing = BillingProvider(context, catalog)
    val repository = PurchaseRepository(billing)
    val analytics = LauncherApplication.get(Analytics::class.java)
    val purchaseRegistry = PurchaseRegistry()
    var priceEvent: PriceEvent = PricesNotLoaded
        private set

    fun post(event: PriceEvent) {
        // Stored before posting, so a screen that reads priceEvent while being told sees this
        // event.
        priceEvent = event
        purchaseRegistry.post(event)
    }

    companion object {
        /**
         * Keyed by the application context, so all contexts of one app share one component.
         */
        private val components = WeakHashMap<Context, AppComponent>()

        fun of(context: Context): AppComponent = synchronized(components) {
            // Created at most once per application context, under the lock.
            components.getOrPut(context.applicationContext) { AppComponent(context.applicationContext) }
        }
    }
}

class DurationHost(val context: Context)

/** The settings row's entry: fetches the catalog, then opens the Pro screen. */
fun openPurchasePro(context: Context) {
    /**
     * MainScope is not tied to any screen, so this job runs to its end.
     */
    MainScope().launch {
        try {
            launchPurchasePro(AppComponent.of(context).repository, DurationHost(context))
        } catch (e: BrException) {
            Log.w("PurchasePro", "Catalog not fetched", e)
        }
    }
}
