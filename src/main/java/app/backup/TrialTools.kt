package app.backup

import android.content.Context
import android.content.SharedPreferences
import dralalio.launcher.niagarald.NiagaraldAccountManager

/** Holds what the trial cache is kept in; its collaborators come from the app's Koin. */
interface TrialHost : KoinComponent {
    val preferences: SharedPreferences
}

/** The licence follows the signed-in account: that account is its owner. */
class LicenseStore(private val accounts: NiagaraldAccountManager) {
    /**
     * Null when the account manager reports no signed-in user; the licence then has no owner.
     */
    fun owner(): PendingInvite? = accounts.signedInUser
}

/** Whether the owner's free trial is redeemed, as last checked with the store. */
class TrialCache {
    /**
     * Volatile so a check written on one thread is seen by readers on other threads.
     */
    @Volatile
    var redeemed = false
}

object TrialTools {
    /** A purchase the store records counts as a redeemed trial. */
    fun check(context: Context, cache: TrialCache) {
        // Any purchase counts, and an empty list sets redeemed back to false even if it was true.
        cache.redeemed = BillingClient.of(context).purchases().isNotEmpty()
    }
}
