/*
 * Shows the Pro screen's rows in a RecyclerView, where each row class picks a view type, and the
 * type picks a layout and a holder. Rows arrive through Items, which replaces the list or appends
 * to it and notifies the adapter. Benefit and review rows bind through ItemViewHolder. Testimonial
 * rows start a hint-rotation coroutine in the given scope. Every other row is a plain TextView
 * that is reset and then styled by its class. Review taps come back through onItemClick, which
 * flips the row's expanded state and redraws it.
 */
package app.backup

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.util.SwitchCaseException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The Pro screen's rows: benefits and reviews in their item layouts, the other rows as text. */
class PurchaseAdapter(
    private val activity: dralalio.launcher.purchase.ui.PurchaseProActivity,
    private val scope: CoroutineScope,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemListener {
    /**
     * The backing list; it never holds nulls, because submit filters them out.
     */
    private val rows = ArrayList<Any>()

    val items = Items()

    inner class Items {
        // Replaces every row, drops nulls and redraws the whole list.
        fun submit(list: List<Any?>) {
            rows.clear()
            list.filterNotNullTo(rows)
            notifyDataSetChanged()
        }

        fun add(item: Any) {
            rows += item
            notifyItemInserted(rows.size - 1)
        }
    }

    override fun getItemCount() = rows.size

    /**
     * Type 3 is the fallback for every plain text row. For example, a HeaderRow maps to 3 and is
     * bound as text.
     */
    override fun getItemViewType(position: Int) = when (rows[position]) {
        is BenefitItem -> 0
        is ReviewStarsRow -> 1
        is ReviewRow -> 2
        is TestimonialsRow -> 4
        else -> 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> ItemViewHolder(this, inflater.inflate(R.layout.purchase_item_benefit, parent, false), 0)
            // Star and text reviews share one layout; the view type is passed on to the holder.
            1, 2 -> ItemViewHolder(this, inflater.inflate(R.layout.purchase_item_review, parent, false), viewType)
            // Testimonials reuse the benefit layout but get a HintHolder.
            4 -> HintHolder(inflater.inflate(R.layout.purchase_item_benefit, parent, false))
            else -> object : RecyclerView.ViewHolder(inflater.inflate(R.layout.purchase_item_text, parent, false)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = rows[position]
        if (holder is ItemViewHolder) return holder.bind(item as ListItem)
        if (holder is HintHolder) {
            // A recycled holder may still run the previous row's rotation. Cancelling it first
            // leaves one rotation per holder.
            holder.rotation?.cancel()
            holder.rotation = scope.launch { (item as TestimonialsRow).rotateHints(holder, DurationHost(activity)) }
            return
        }
        val view = holder.itemView as TextView
        // Text views are recycled across row classes, so every style a branch may set is reset
        // first. Otherwise a header's bold text or a button's click listener would carry over to
        // the next row bound here.
        view.setTypeface(null, Typeface.NORMAL)
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        view.maxLines = Int.MAX_VALUE
        view.setOnClickListener(null)
        view.isClickable = false
        view.setTextColor(0xDE000000.toInt())
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        // An unknown row class throws SwitchCaseException.
        view.text = when (item) {
            is LabelRow -> item.label.also { view.maxLines = item.lines }
            is HeaderRow -> item.label.also {
                view.setTypeface(null, Typeface.BOLD)
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (item.style == 3) 15f else 18f)
            }
            is ButtonRow -> item.label.also { view.setOnClickListener { item.action.run() } }
            is DisclaimerRow -> item.text.also { view.setOnClickListener { item.action.run() } }
            is OfferRow -> listOfNotNull(item.title, item.subtitle).joinToString("\n").also {
                view.setTypeface(null, Typeface.BOLD)
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, null, null, null)
            }
            is FaqRow -> {
                view.movementMethod = LinkMovementMethod.getInstance()
                // The movement method set above lets link spans in this text respond to taps.
                SpannableStringBuilder("${item.question}\n${item.answer}\n").also {
                    LinkHelper.appendLink(activity, it, item.uri, item.uriDescription)
                }
            }
            is OverallRating -> item.rating.also {
                view.setTextColor(item.color)
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, null, null, null)
            }
            else -> throw SwitchCaseException(item)
        }
    }

    /** Rating (6) and image-and-text (7) rows expand or collapse their text on a tap. */
    override fun onItemClick(action: Int, item: ListItem) {
        when (item) {
            is ReviewStarsRow -> item.expanded = !item.expanded
            is ReviewRow -> item.expanded = !item.expanded
        }
        // Only review rows change state, but any item passed in is redrawn.
        notifyItemChanged(rows.indexOf(item))
    }
}
