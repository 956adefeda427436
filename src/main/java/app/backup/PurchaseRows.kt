/*
 * Defines the row models of the Pro screen's list, each a holder of resolved strings and
 * drawables, plus the Runnables that its buttons and disclaimers run. Constructors do their
 * resource work once: OfferRow loads the offer's icon and joins its sublabel with a formatted end
 * date, BenefitItem resolves its icon and texts, and TestimonialsRow builds an English-locale copy
 * of the resources. All four action classes forward to PurchaseScreenState.openHelp, so they
 * differ only in type. The expanded flag of ReviewRow and ReviewStarsRow is the only field that
 * can change after construction.
 */
package app.backup

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import dralalio.launcher.R
import java.util.Locale

/** A row of the Pro screen's list. */
interface ListItem

class LabelRow(val id: Int, val label: String, val lines: Int) : ListItem

/** style 0: section header, 3: sub header. */
class HeaderRow(val id: Int, val style: Int, val label: String) : ListItem

class ButtonRow(val id: Int, val label: String, val action: Runnable) : ListItem

class DisclaimerRow(val id: Int, val text: CharSequence, val action: Runnable) : ListItem

class FaqRow(val id: Int, val question: String, val answer: String, val uri: String, val uriDescription: String? = null) : ListItem

class OverallRating(val rating: String, val color: Int, val icon: Drawable) : ListItem

class OfferRow(context: Context, offer: PurchaseOffer) : ListItem {
    /**
     * The factory returns a mutated copy, so this row's icon can be tinted on its own.
     */
    @JvmField val icon: Drawable = DrawableFactory[context, offer.icon]
    @JvmField val title: String = offer.title
    /**
     * The sublabel and the end date go on separate lines, so an offer with both gives two lines.
     * With neither, the empty join becomes null rather than an empty string.
     */
    @JvmField val subtitle: String? = listOfNotNull(
        offer.sublabel,
        offer.end?.let { context.getString(R.string.purchase_offer_ends, DateUtils.formatDateTime(context, it, DateUtils.FORMAT_SHOW_DATE)) },
    ).joinToString("\n").ifEmpty { null }
}

/** A quote: [key] the text, [title] the author's name, [subtitle] the author's job. */
class Testimonial(@StringRes name: Int, @StringRes job: Int, @StringRes text: Int, @DrawableRes avatar: Int) {
    /**
     * These fields keep the resource ids as they were passed in; nothing is resolved here.
     */
    val key = text
    val title = name
    val subtitle = job
    val drawable = avatar
}

class ReviewData(val author: String, val text: String, val rating: Int)

/** A benefit with its icon, name and optional summary. */
class BenefitItem(
    context: Context,
    val id: Int,
    iconSource: Any,
    @StringRes nameRes: Int,
    @StringRes summaryRes: Int = 0,
    summary: CharSequence? = null,
) : ListItem {
    /**
     * An icon source that is neither a StyledIcon nor a Drawable throws ClassCastException.
     */
    @JvmField val icon: Drawable = if (iconSource is StyledIcon) iconSource.toDrawable() else iconSource as Drawable
    @JvmField val title: CharSequence = context.getString(nameRes)
    /**
     * A given summary wins over summaryRes; a summaryRes of 0 with no summary leaves the subtitle
     * null.
     */
    @JvmField val subtitle: CharSequence? = summary ?: if (summaryRes != 0) context.getString(summaryRes) else null
}

class ReviewStarsRow(
    val id: Int,
    author: String,
    description: String,
    avatar: Drawable,
    showDescription: Boolean,
    rating: Int,
    iconFilled: Drawable,
    iconEmpty: Drawable,
) : ListItem {
    @JvmField val icon = avatar
    @JvmField val title = author
    @JvmField val subtitle = description
    /**
     * The rating is stored as passed in, with no clamping here.
     */
    @JvmField val filledCount = rating
    @JvmField val filledStar = iconFilled
    @JvmField val emptyStar = iconEmpty
    /**
     * Mutable, unlike the other fields, so the row's expanded state can be switched after it is
     * built.
     */
    @JvmField var expanded = showDescription
}

class ReviewRow(val id: Int, author: String, description: String, avatar: Drawable, showDescription: Boolean) : ListItem {
    @JvmField val icon = avatar
    @JvmField val title = author
    @JvmField val subtitle = description
    @JvmField var expanded = showDescription
}

class ReviewDisclaimerAction(private val state: PurchaseScreenState) : Runnable {
    override fun run() = state.openHelp()
}

class AllFeaturesAction(private val state: PurchaseScreenState) : Runnable {
    override fun run() = state.openHelp()
}

class AnnouncementsActivityAction(private val state: PurchaseScreenState) : Runnable {
    override fun run() = state.openHelp()
}

class FaqHelpSheetAction(private val state: PurchaseScreenState) : Runnable {
    override fun run() = state.openHelp()
}

/** The rotating quotes; [englishResources] holds the untranslated strings, to tell a translated quote. */
class TestimonialsRow(activity: Context, data: List<Testimonial>) : ListItem {
    val testimonials = data
    /**
     * Configuration(...) copies the activity's configuration before the locale is set, so only
     * this separate context uses English and the activity's own resources keep their locale.
     */
    val englishResources: Resources = activity.createConfigurationContext(
        Configuration(activity.resources.configuration).apply { setLocale(Locale.ENGLISH) }
    ).resources
}
