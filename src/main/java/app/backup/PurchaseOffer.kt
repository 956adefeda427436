package app.backup

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** An offer shown on the Pro screen until [end] (no end when null); [badges] pick its store offer. */
class PurchaseOffer(
    val type: Type,
    context: Context,
    val end: Long?,
    @StringRes titleRes: Int = 0,
    headline: String? = null,
    @DrawableRes val icon: Int = R.drawable.ic_ip_act_heart,
    sublabel: String? = null,
    @StringRes sublabelRes: Int = 0,
    val badges: Set<String>,
) {
    enum class Type { WELCOME, SEASONAL, INVITE, PRICE_INCREASE }

    /**
     * A headline wins. Otherwise titleRes must name a real string, because getString(0) throws
     * Resources.NotFoundException.
     */
    val title: String = headline ?: context.getString(titleRes)
    /**
     * Sublabel text wins; a sublabelRes of 0 means no sublabel.
     */
    val sublabel: String? = sublabel ?: if (sublabelRes != 0) context.getString(sublabelRes) else null
}

class TimeWindow(val start: Long, val end: Long)

/** Offers are made only to installs from the Play Store, whose billing sells them. */
class EligibilitySource(private val context: Context) {
    @Suppress("UNCHECKED_CAST")
    suspend fun isEligible(): Boolean =
        coroutineScope(InstallerCheckCoroutine(context, null) as suspend CoroutineScope.() -> Any?) == true
}

/** Gives the pending invite, if one is recorded. */
fun interface AppSettings {
    suspend fun fetch(): String?
}

/** Says what an accepted invite gives. */
fun interface InviteRewardSource {
    fun describeInviteReward(): String
}

/** Joins two texts with the pattern [formatRes]; an Int text is a string resource. */
fun Context.concatenate(@StringRes formatRes: Int, first: Any, second: Any? = null, @StringRes secondRes: Int = 0): String {
    // A null text becomes an empty string.
    fun text(value: Any?) = if (value is Int) getString(value) else value?.toString().orEmpty()
    // secondRes, when set, takes the place of second.
    return getString(formatRes, text(first), if (secondRes != 0) getString(secondRes) else text(second))
}
