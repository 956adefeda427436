package app.backup

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import kotlin.math.hypot
import kotlin.math.max
import kotlinx.coroutines.Job

/** The quotes row: the quote with its attribution, and the author's picture. */
class HintHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val textView: TextView = itemView.findViewById(R.id.header_text_view)
    val iconView: ImageView = itemView.findViewById(R.id.icon_image_view)
    var rotation: Job? = null
}

/** [drawable] inset by [inset] px, tinted when [tint] is given, mirrored in right-to-left layouts when [mirrored]. */
class IconDrawable(drawable: Drawable, tint: ColorStateList?, mirrored: Boolean, inset: Int) : InsetDrawable(drawable, inset) {
    init {
        tint?.let(::setTintList)
        isAutoMirrored = mirrored
    }
}

object CircularReveal {
    /** Reveals [view] in a circle growing from (centerX, centerY) until it covers the farthest corner. */
    fun create(view: View, centerX: Int, centerY: Int): Animator {
        val radius = hypot(max(centerX, view.width - centerX).toFloat(), max(centerY, view.height - centerY).toFloat())
        return ViewAnimationUtils.createCircularReveal(view, centerX, centerY, 0f, radius)
    }
}

/** Kind 3 shows the faded-out quotes row again as its reveal starts. */
class HintRevealListener(private val kind: Int, private val holder: HintHolder) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        if (kind == 3) holder.itemView.alpha = 1f
    }
}
