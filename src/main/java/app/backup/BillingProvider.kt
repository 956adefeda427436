package app.backup

import android.content.Context
import dralalio.launcher.util.exception.BrException

/** Whether the user has bought Pro; answers from the store's recorded purchases. */
interface RemoteConfig {
    val state: PurchaseStatus
}

class PurchaseStatus(val purchased: Boolean)

/** The app's side of billing: the catalog's products, their offers, and the purchase state. */
class BillingProvider(context: Context, private val catalog: ProductCatalog) : RemoteConfig {
    val billingClient = BillingClient.of(context)
    /**
     * Offers by product id; an entry stays until a later load of that id replaces it.
     */
    private val loaded = HashMap<String, OfferGroup>()

    override var state = PurchaseStatus(false)
        private set

    /** The Pro state the home screen and the settings read: [state], as of the last refresh. */
    val proState = ProgressSource(PendingInviteStatus(false))

    suspend fun refresh() {
        // Pro counts as bought when the store reports any purchase at all.
        state = PurchaseStatus(billingClient.purchases().isNotEmpty())
        // proState is set only on a change, so its readers aren't told of an unchanged state.
        if (proState.currentState().enabled != state.purchased) proState.setFontType(PendingInviteStatus(state.purchased))
    }

    suspend fun queryOffers(ids: Collection<String>): Map<String, OfferGroup> {
        if (!billingClient.isConnected) throw BrException("Billing client not connected")
        // Ids the store leaves out of its answer are missing from the map.
        return billingClient.queryProducts(ids).mapValues { OfferGroup(it.value) }
    }

    /** Loads every product of the catalog; throws BrException when the store can't be asked. */
    suspend fun fetch() {
        // Every product is asked again; the first failure stops the rest from loading.
        catalog.products.forEach { load(it, true) }
    }

    suspend fun load(product: TaskPolicy, refresh: Boolean): OfferGroup? {
        // Without refresh, a product already loaded is answered from the map alone.
        if (refresh || product.productId !in loaded) {
            // A product the store doesn't return keeps its earlier entry, or stays absent.
            queryOffers(setOf(product.productId))[product.productId]?.let { loaded[product.productId] = it }
        }
        return loaded[product.productId]
    }
}

class PurchaseRepository(val fetcher: BillingProvider)

/** One product with its offers; the base offer has no tags. */
class OfferGroup(val product: BillingClient.Product) {
    /**
     * Null when every offer has tags; compared with itself, its saving is 0.
     */
    val offer: ProductOffer? = product.offers.firstOrNull { it.tags.isEmpty() }?.let { ProductOffer(it, it) }

    /** The offer carrying exactly these tags, else the fallback, else the base offer. */
    fun select(tags: Set<String>, fallback: ProductOffer?): ProductOffer {
        // There must be an untagged offer, or first throws NoSuchElementException.
        val base = product.offers.first { it.tags.isEmpty() }
        // Tags must match as a whole set; the fallback is returned unchanged.
        return product.offers.firstOrNull { it.tags == tags }?.let { ProductOffer(it, base) }
            ?: fallback ?: ProductOffer(base, base)
    }
}

/**
 * Saving example: a base of 10,000,000 micros and an offer of 7,990,000 give 2,010,000 × 100 /
 * 10,000,000 = 20. A base of 0 micros makes it throw ArithmeticException.
 */
class ProductOffer(offer: BillingClient.Offer, base: BillingClient.Offer) {
    val amount = offer.priceMicros
    val price = offer.price
    val code = offer.currency
    val tags = offer.tags

    /** count: the percent saved against the base offer, rounded down. */
    val stats = OfferStats((base.priceMicros - offer.priceMicros) * 100 / base.priceMicros)
}

class OfferStats(val count: Long)
