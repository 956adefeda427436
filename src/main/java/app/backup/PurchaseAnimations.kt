package app.backup

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.ViewPropertyAnimator
import android.view.animation.Animation
import android.view.animation.PathInterpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.ui.RubberBandLayout
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Shared easing curves. Each PathInterpolator takes the control points x1, y1, x2, y2 of a cubic
 * running from (0,0) to (1,1).
 */
object AnimationInterpolators {
    val standard = PathInterpolator(0.2f, 0f, 0f, 1f)
    val fadeOut = PathInterpolator(0.4f, 0f, 1f, 1f)
    val fadeIn = PathInterpolator(0f, 0f, 0.2f, 1f)
}

/** Starts the animation and resumes when it ends; cancelling drops the listener and stops it ([SettingsActionLambda]'s default). */
suspend fun ViewPropertyAnimator.await() = suspendCancellableCoroutine { cont ->
    setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // The listener is dropped so that a later animate() on the same view can't resume this
            // continuation again.
            setListener(null)
            // A cancelled animation also reports an end, and resuming an inactive continuation is
            // skipped.
            if (cont.isActive) cont.resume(Unit)
        }
    })
    cont.invokeOnCancellation { SettingsActionLambda(29, this).invoke(it) }
    // Started only after the listener and the cancel handler are set, so the end can't be missed.
    start()
}

/** Resumes [cont] when the list's layout animation ends; kind 1 is the only one. */
class RecyclerAnimationListener(
    private val kind: Int,
    private val recyclerView: RecyclerView,
    private val cont: Continuation<Unit>,
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) = Unit

    override fun onAnimationRepeat(animation: Animation) = Unit

    override fun onAnimationEnd(animation: Animation) {
        // Any other kind does nothing on end and never resumes cont.
        if (kind == 1) {
            // The listener is removed before resuming so the end is acted on once; resuming a
            // Continuation twice throws.
            recyclerView.setLayoutAnimationListener(null)
            cont.resume(Unit)
        }
    }
}

class ProItemAnimator(context: Context) : DefaultItemAnimator() {
    init {
        // Added rows animate over the platform's medium animation time; the other durations keep
        // their defaults.
        addDuration = context.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
    }
}

/** Step 3 stretches the sheet upwards from its bottom edge by [stretchFactor], step 4 lets it spring back. */
class RubberBandStep(private val step: Int, private val stretchFactor: Float) {
    fun start(layout: RubberBandLayout) {
        // The pivot sits at the bottom edge, so scaling grows the sheet upwards. With
        // stretchFactor 0.05, step 3 scales it to 1.05; any other step returns it to 1.
        layout.pivotY = layout.height.toFloat()
        layout.animate()
            .scaleY(if (step == 3) 1f + stretchFactor else 1f)
            .setInterpolator(AnimationInterpolators.standard)
            .setDuration(160L)
            .start()
    }
}
