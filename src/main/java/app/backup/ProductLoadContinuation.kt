/*
 * Loads the given product through the repository's fetcher, always passing true as the second
 * argument.
 */
package app.backup

suspend fun loadProduct(
    store: PurchaseRepository,
    product: TaskPolicy,
) = store.fetcher.load(product, true)
