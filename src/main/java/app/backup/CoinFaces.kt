package app.backup

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.DrawableWrapper
import android.widget.ImageView
import androidx.annotation.DrawableRes
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** A text icon's colours: the text's and the round background's. */
class TextStyle(val color: Int, val background: Int)

/** The typeface a text icon draws with. */
class TextIconOptions(val typeface: Typeface)

/** A drawable resource, ready to be tinted. */
class TintedIcon(context: Context, @DrawableRes res: Int) : DrawableWrapper(DrawableFactory.create(context, res))

/** Ends one half of a flip, with the view edge-on: it turns to show [face] ([side] 0 front, 1 back). */
class FlipListener(
    private val continuation: CancellableContinuation<Unit>,
    private val view: ImageView,
    private val face: android.graphics.drawable.Drawable,
    val side: Int,
) : AnimatorListenerAdapter() {
    /**
     * Swaps in the new face while the view is edge-on, so the change itself is never seen.
     */
    override fun onAnimationEnd(animation: Animator) {
        view.setImageDrawable(face)
        // isActive keeps the flip from resuming a continuation that was already cancelled or
        // resumed.
        if (continuation.isActive) continuation.resume(Unit)
    }
}

/** Resumes the flip when one quarter turn ([phase] of the flip) has ended. */
class ResumeListener(private val continuation: CancellableContinuation<Unit>, val phase: Int) : AnimatorListenerAdapter() {
    /**
     * The same guard as in FlipListener. This listener only lets the flip go on and changes no
     * drawable.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (continuation.isActive) continuation.resume(Unit)
    }
}
