/*
 * Calls the repository fetcher's fetch, then starts the purchase activity from the host's context.
 */
package app.backup

import android.content.Intent
import dralalio.launcher.purchase.ui.PurchaseProActivity

suspend fun launchPurchasePro(repository: PurchaseRepository, host: DurationHost) {
    // This call returns before the activity launch below starts.
    repository.fetcher.fetch()
    ActivityLauncher.launch(host.context, Intent(host.context, PurchaseProActivity::class.java), null)
}
