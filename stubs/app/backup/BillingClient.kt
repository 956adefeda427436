// Stand-in for Google Play Billing's client (the Play Store isn't here, its library isn't served):
// the run sets the catalog's products and offers; every purchase ends unpaid, and only a test's own
// call (grantPurchaseForTest) records one as paid.
package app.backup

import android.content.Context
import androidx.annotation.VisibleForTesting
import java.util.WeakHashMap

class BillingClient private constructor() {
    class Offer(val tags: Set<String>, val priceMicros: Long, val price: String, val currency: String)

    class Product(val id: String, val title: String, val offers: List<Offer>)

    var isConnected = true
    private val products = LinkedHashMap<String, Product>()
    private val purchased = HashSet<String>()

    fun setProduct(product: Product) {
        products[product.id] = product
    }

    fun queryProducts(ids: Collection<String>): Map<String, Product> =
        ids.mapNotNull(products::get).associateBy { it.id }

    /** No Play Store to pay at: the flow ends without a purchase. */
    fun launchPurchase(productId: String): Boolean = productId in purchased

    fun purchases(): Set<String> = purchased

    @VisibleForTesting
    fun grantPurchaseForTest(productId: String) {
        purchased += productId
    }

    companion object {
        private val clients = WeakHashMap<Context, BillingClient>()

        fun of(context: Context): BillingClient = synchronized(clients) {
            clients.getOrPut(context.applicationContext) { BillingClient() }
        }
    }
}
