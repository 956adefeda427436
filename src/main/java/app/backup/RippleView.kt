package app.backup

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.DimenRes
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The value is in pixels, already scaled for the display's density.
 */
fun Context.resolveDimen(@DimenRes res: Int): Float = resources.getDimension(res)

fun Context.resolveAttrColor(@AttrRes attr: Int): Int {
    val value = TypedValue()
    // References are followed. If the attribute is not set, value.data stays 0.
    theme.resolveAttribute(attr, value, true)
    return value.data
}

/** Resumes when the animator ends; cancelling removes the listener and stops the animator ([NavigateBlock] 10). */
suspend fun awaitAnimator(animator: ValueAnimator) = suspendCancellableCoroutine { cont ->
    val listener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Removed first so that a reused animator can't resume this continuation again.
            animation.removeListener(this)
            // Resuming after cancellation would throw, hence the isActive check.
            if (cont.isActive) cont.resume(Unit)
        }
    }
    animator.addListener(listener)
    cont.invokeOnCancellation { NavigateBlock(animator, 10, listener).invoke(it) }
}

/** From scale [from] at the keyframe's time to [scaleX] by [scaleY] at the end of the ripple. */
class ScaleKeyframe(val from: Float, val scaleX: Float, val scaleY: Float)

/** The ripple's scale keyframes; [cursor] is the time (0..1) the next one starts at. */
class RippleKeyframes {
    var cursor = 0f
    val frames = ArrayList<Pair<Float, ScaleKeyframe>>()

    fun addKeyframe(at: Float, frame: ScaleKeyframe) {
        frames.add(at to frame)
    }

    /** The ripple's radius scale at [progress]. */
    fun scaleAt(progress: Float): Float {
        // Uses the last keyframe at or before progress. Before the first keyframe, or with none,
        // the scale is 1.
        val (at, frame) = frames.lastOrNull { it.first <= progress } ?: return 1f
        // Interpolates up to the end: a keyframe at 0.5 with progress 0.75 gives t of 0.5. A
        // keyframe at 1 snaps to its end value, which avoids dividing by zero.
        val t = if (at >= 1f) 1f else (progress - at) / (1f - at)
        return frame.from + (frame.scaleX - frame.from) * t
    }
}

/** A ripple's colour, spread ([progress] 0..1), centre and keyframes; it paints as its colour. */
@Suppress("DEPRECATION")
class RippleShader : Shader() {
    var color = 0
    var progress = 0f
    var centerX = 0f
    var centerY = 0f
    val keyframes = RippleKeyframes()

    /** Starts a new ripple: no keyframes yet, the cursor at its start. */
    fun reset() {
        keyframes.frames.clear()
        // The next keyframe starts at the current progress, not at 0.
        keyframes.cursor = progress
    }

    fun setCenter(x: Float, y: Float) {
        centerX = x
        centerY = y
    }
}

/** A circle that spreads from a centre and fades, drawn over its parent. */
class RippleView(context: Context) : View(context) {
    var centerX = 0f
    var centerY = 0f
    var shader: RippleShader? = null
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Runs from 0 to 1 over 750 ms, and the fraction becomes the shader's progress.
     */
    val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(750)

    override fun onDraw(canvas: Canvas) {
        val shader = shader ?: return
        // Setting the colour resets the alpha to the colour's own, so the fade below doesn't
        // compound across frames.
        paint.color = shader.color
        // A linear fade: alpha 255 at progress 0.4 becomes 153.
        paint.alpha = (paint.alpha * (1f - shader.progress)).toInt()
        // The radius is the keyframe scale itself, so it is 1 when there are no keyframes.
        canvas.drawCircle(centerX, centerY, shader.keyframes.scaleAt(shader.progress), paint)
    }
}

/** Moves the ripple on with its animator; [seed] is the ripple's noise seed (a plain circle has no noise). */
class RippleUpdateListener(private val view: RippleView, val seed: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animated fraction has the interpolator applied, so progress follows the animator's
        // easing.
        view.shader?.progress = animation.animatedFraction
        // Schedules onDraw so the new progress is painted.
        view.invalidate()
    }
}
