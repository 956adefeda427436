package app.backup

import java.text.NumberFormat

/** The products Pro is sold as, and the upcoming ones that replace them; open, as a product may also give previews. */
open class ProductCatalog(private val flags: FlagSource) {
    // Pro SKUs ("<app>.<iap|sub>.pro.<period>", UserPrefsWriter); <app> is one part, the package without its dot.
    val products = listOf(
        TaskPolicy("dralalio_launcher.sub.pro.yearly", SubscriptionType.SUB_YEARLY),
        TaskPolicy("dralalio_launcher.sub.pro.monthly", SubscriptionType.SUB_MONTHLY),
        TaskPolicy("dralalio_launcher.iap.pro.lifetime", SubscriptionType.NONE),
    )

    /** The seasonal discount is an offer on the yearly product. */
    fun seasonalOfferInfo() = products[0]

    /** Remote "upcoming_product_ids": "upcomingId=currentId" pairs, comma separated. */
    fun upcomingProducts() = UpcomingProducts(
        (flags.getValue("upcoming_product_ids") as? String).orEmpty()
            .split(',').map { it.split('=') }.filter { it.size == 2 }
            .associate { it[0].trim() to it[1].trim() }
    )

    /** A saving as a badge such as "-40%"; none for no saving. */
    fun formatCount(count: Long, negative: Boolean): String? {
        // Zero or negative is no saving: null, so no badge is shown.
        if (count <= 0) return null
        // count is whole percent: 40 becomes 0.40, formatted for the locale, e.g. "40%".
        val percent = NumberFormat.getPercentInstance().format(count / 100.0)
        return if (negative) "-$percent" else percent
    }
}

/** A product; [name] is its display name when the store gave one. */
open class TaskPolicy(val productId: String, val type: SubscriptionType, @JvmField val name: String? = null) {
    /**
     * An empty id becomes null so callers can skip it with ?. chains.
     */
    fun idOrNull(): String? = productId.ifEmpty { null }
}

/** The catalog's products by id. */
class BillingRepository(private val catalog: ProductCatalog) {
    /**
     * First match wins; an id not in the catalog gives null.
     */
    fun findItem(key: LookupKey): TaskPolicy? = catalog.products.firstOrNull { it.productId == key.productId }
}

/** A product id and the name shown when the product has none. */
class LookupKey(val productId: String, @JvmField val fallbackName: String)

class UpcomingProducts(val replacing: Map<String, String>) {
    /**
     * Both sides, duplicates merged: {a=b, c=b} gives {a, c, b}.
     */
    fun ids(): Set<String> = replacing.keys + replacing.values
}

class PriceRow(val current: ProductOffer, val previous: ProductOffer?)

class PricePairs(private val rows: List<PriceRow>) {
    fun entries() = rows
}

/** Pairs each current product's offer with the offer of the upcoming product that replaces it. */
fun pair(offers: Map<String, ProductOffer>, seasonal: TaskPolicy, incoming: UpcomingProducts) =
    PricePairs(incoming.replacing.mapNotNull { (upcomingId, currentId) ->
        if (currentId == seasonal.productId) return@mapNotNull null
        // Pairs replacing the seasonal product are skipped; no row without a current offer, and a
        // missing upcoming offer leaves previous null.
        offers[currentId]?.let { PriceRow(it, offers[upcomingId]) }
    })
