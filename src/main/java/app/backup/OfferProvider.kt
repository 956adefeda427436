/*
 * Picks at most one purchase offer, trying invite, seasonal, welcome and price-increase builders
 * in that order and returning the first non-null result. The builders read flags and numbers from
 * remoteConfig. The seasonal and price-increase builders also query store, and a BrException from
 * that query means no offer. Only the welcome path writes state: it sets a stored flag once its
 * window has passed.
 */
package app.backup

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import dralalio.launcher.R
import dralalio.launcher.util.exception.BrException

class OfferProvider(
    private val productCatalog: ProductCatalog,
    private val context: Context,
    private val prefs: SharedPreferences,
    private val remoteConfig: FlagSource,
    private val eligibility: EligibilitySource,
    private val host: RemoteConfig,
    private val store: BillingProvider,
    private val rewardSource: AppSettings,
    private val localizer: InviteRewardSource,
) {

    /**
     * Returns null before any builder runs when eligibility fails or billing is disconnected. Time
     * and purchase state are read once, so every builder judges against the same instant.
     */
    suspend fun fetchActiveOffer(): PurchaseOffer? {
        if (!eligibility.isEligible()) return null
        if (!store.billingClient.isConnected) return null

        val now = System.currentTimeMillis()
        val purchased = host.state.purchased

        buildInviteOffer(purchased)?.let { return it }
        buildSeasonalOffer(now, purchased)?.let { return it }

        // Only users who have not purchased can get the welcome offer. It is skipped when
        // WELCOME_OFFER_OVER is set or the flag is not exactly true.
        if (!purchased) {
            val welcome =
                if (!prefs.getBoolean("dralalio.launcher.key.WELCOME_OFFER_OVER", false) &&
                    remoteConfig.getValue("welcome_offer_enabled") == true
                ) {
                    // A missing first-start time reads as 0, so the window ends at span, has
                    // almost surely passed, and the offer is switched off for good.
                    val start = prefs.getLong("dralalio.launcher.key.FIRST_START_TIME", 0L)
                    // Falls back to one day when no span is configured
                    val span = remoteConfig
                        .getLong("welcome_offer_time_span") ?: 86400000L
                    // Example: start 1000, span 86400000 and now 5000 give an open window ending
                    // at 86401000, which becomes the offer's expiry. A start later than now also
                    // counts as over.
                    TimeWindow(start, start + span).takeUnless { w ->
                        val over = now > w.end || start > now
                        if (over) {
                            prefs.edit {
                                putBoolean("dralalio.launcher.key.WELCOME_OFFER_OVER", true)
                            }
                        }
                        over
                    }
                } else {
                    null
                }
            welcome?.let {
                return PurchaseOffer(
                    PurchaseOffer.Type.WELCOME,
                    context,
                    it.end,
                    R.string.purchase_pro_welcome_offer_message,
                    badges = setOf("restriction-new-user"),
                )
            }
        }

        buildPriceIncreaseOffer(now)?.let { return it }

        return null
    }

    suspend fun buildSeasonalOffer(
        now: Long,
        purchased: Boolean,
    ): PurchaseOffer? {
        // The end date must exist and not be earlier than now; it becomes the offer's expiry.
        val end =
            remoteConfig.getLong("seasonal_offer_end_date")
                ?.takeIf { now <= it } ?: return null
        // Purchased users see this offer only when the allow flag is exactly true. The next check
        // passes only a missing type or a type of 0.
        if (purchased && remoteConfig.getValue("seasonal_offer_allow_if_trial_redeemed") != true
        ) {
            return null
        }
        if ((remoteConfig.getLong("seasonal_offer_type") ?: 0L) != 0L
        ) {
            return null
        }
        val id = productCatalog.seasonalOfferInfo().productId
        val details =
            try {
                // If the id is absent from the returned map, the result is null, the same as after
                // a BrException.
                store.queryOffers(setOf(id))[id]
            } catch (_: BrException) {
                null
            } ?: return null

        val base = details.select(emptySet(), null)
        val discount =
            details.select(setOf("restriction-seasonal"), null)
        val basePrice = base.stats.count
        val discPrice = discount.stats.count
        // The restricted selection's count must be positive and larger than the base count.
        if (discPrice <= 0 || discPrice <= basePrice) return null

        // When formatCount gives null, the headline is the plain special-offer text.
        val badge = productCatalog.formatCount(discPrice, true)
        val headline =
            if (badge != null) {
                context.concatenate(
                    R.string.concatenation_dot,
                    R.string.purchase_special_offer,
                    second = badge,
                )
            } else {
                context.getString(R.string.purchase_special_offer)
            }

        return PurchaseOffer(
            PurchaseOffer.Type.SEASONAL,
            context,
            end,
            headline = headline,
            badges = setOf("restriction-seasonal"),
        )
    }

    suspend fun buildInviteOffer(isPurchased: Boolean): PurchaseOffer? {
        if (isPurchased) return null
        // Only whether a reward was fetched matters; its value is unused.
        rewardSource.fetch() ?: return null
        val body =
            context.getString(
                R.string.redeem_invite_message,
                localizer.describeInviteReward(),
            )
        return PurchaseOffer(
            PurchaseOffer.Type.INVITE,
            context,
            null,
            R.string.redeem_invite_title,
            icon = R.drawable.ic_ip_act_ic_fluent_gift,
            sublabel = body,
            badges = setOf("restriction-invite"),
        )
    }

    suspend fun buildPriceIncreaseOffer(now: Long): PurchaseOffer? {
        val rawDeadline =
            remoteConfig.getLong("upcoming_product_ids_deadline_ms")
                ?: return null
        // A deadline equal to now still passes.
        if (rawDeadline < now) return null

        val incoming = productCatalog.upcomingProducts()
        val incomingIds = incoming.ids().toList()
        if (incomingIds.isEmpty()) return null

        val seasonalId = productCatalog.seasonalOfferInfo().idOrNull()
        // The seasonal product is excluded from the upcoming ids sent to the store.
        val liveIds = if (seasonalId != null) incomingIds - seasonalId else incomingIds
        val liveMap =
            try {
                store.queryOffers(liveIds)
            } catch (_: BrException) {
                return null
            }
        if (liveMap.isEmpty()) return null

        val pairs =
            liveMap.mapValues { (_, group) ->
                group.select(emptySet(), null)
            }
        val cards =
            pair(pairs, productCatalog.seasonalOfferInfo(), incoming)
                .entries()
                .toList()
        if (cards.isEmpty()) return null
        // At least one paired row must have a previous entry whose amount is greater than the
        // current one. Rows with no previous entry are ignored.
        val increased = cards.any { row ->
            val p = row.previous
            p != null && row.current.amount < p.amount
        }
        if (!increased) return null

        return PurchaseOffer(
            PurchaseOffer.Type.PRICE_INCREASE,
            context,
            rawDeadline,
            R.string.purchase_price_increase_title,
            sublabelRes = R.string.purchase_price_increase_notice,
            badges = emptySet(),
        )
    }

    companion object
}
