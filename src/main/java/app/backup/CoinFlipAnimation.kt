/*
 * Runs a coin-flip animation on an icon view for as long as the given scope stays active. Each run
 * raises a persisted counter and draws it as a text icon for one face. The other face is a tinted
 * launcher icon, and the two faces are put in random order. Each flip turns the view about its X
 * axis in quarter turns, and each quarter suspends until the listener built for it resumes the
 * continuation.
 */
package app.backup

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.content.edit
import dralalio.launcher.R
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.random.Random

suspend fun coinFlipAnimation(
    preferences: SharedPreferences,
    @ColorInt tintColor: Int,
    options: TextIconOptions,
    scope: CoroutineScope,
    iconView: ImageView,
) {
    // The stored count defaults to 0, so the very first flip shows 1, and the new value is saved
    // straight away.
    val flipCount = preferences.getInt("dralalio.launcher.key.COIN_FLIP_COUNT", 0) + 1
    preferences.edit { putInt("dralalio.launcher.key.COIN_FLIP_COUNT", flipCount) }
    var front: Drawable = TextIcon.build(
            "$flipCount",
            TextStyle(tintColor, 0),
            1.0f,
            false,
            options,
            20,
    )
    var back: Drawable = TintedIcon(iconView.context, R.drawable.ic_ip_app_dralalio_launcher).apply {
        setTint(tintColor)
    }
    // Randomly pick which side is shown first
    if (!Random.nextBoolean()) {
        val t = front
        front = back
        back = t
    }
    // One duration serves the whole run and lies between 40 and 119 ms, because the upper bound of
    // nextLong is exclusive.
    val flipDuration = 80L + Random.nextLong(-40, 40)
    while (scope.isActive) {
        iconView.animatePartialFlip(0f, 90f, flipDuration) { FlipListener(it, iconView, front, 0) }
        iconView.animatePartialFlip(-90f, 0f, flipDuration) { ResumeListener(it, 1) }
        iconView.animatePartialFlip(0f, 90f, flipDuration) { FlipListener(it, iconView, back, 1) }
        iconView.animatePartialFlip(-90f, 0f, flipDuration) { ResumeListener(it, 2) }
    }
}

private suspend inline fun ImageView.animatePartialFlip(
    from: Float,
    to: Float,
    duration: Long,
    crossinline createListener: (CancellableContinuation<Unit>) -> Animator.AnimatorListener,
) {
    suspendCancellableCoroutine<Unit> { continuation ->
        val animator = ObjectAnimator.ofFloat(this, View.ROTATION_X, from, to)
        animator.interpolator = LinearInterpolator()
        animator.duration = duration
        animator.addListener(createListener(continuation))
        animator.start()
        // Cancelling the coroutine also cancels the running animator, so the rotation stops once
        // the wait is abandoned.
        continuation.invokeOnCancellation { animator.cancel() }
    }
}
