/*
 * Plays a one-off ripple centred on the target view. It builds a half-transparent shader that
 * scales up to a dimension-resource size, and adds a full-size RippleView to the target's parent.
 * It then starts that view's animator and suspends until the animation finishes.
 */
package app.backup

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as RippleLayoutParams
import dralalio.launcher.R
import kotlin.random.Random.Default as RippleDefaults

class CoinFlipRippleJob(private val target: View) {

    suspend fun run() {
        // Throws if the target is detached or its parent is not a ViewGroup.
        val parent = target.parent as ViewGroup
        val layoutParams = RippleLayoutParams(0, 0)
        // The ripple covers the whole parent.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        // These four parent constraints pin the ripple to every edge, but only when the parent is
        // a ConstraintLayout.
        layoutParams.startToStart = RippleLayoutParams.PARENT_ID
        layoutParams.topToTop = RippleLayoutParams.PARENT_ID
        layoutParams.endToEnd = RippleLayoutParams.PARENT_ID
        layoutParams.bottomToBottom = RippleLayoutParams.PARENT_ID

        val rippleView = RippleView(target.context)
        val rippleMaxSize = rippleView.context.resolveDimen(R.dimen.coin_flip_ripple_max_size)
        // x and y are in parent coordinates, which the full-size ripple shares, so this is the
        // target's centre inside the ripple.
        val centerX = target.x + target.width / 2f
        val centerY = target.y + target.height / 2f

        val shader = RippleShader()
        val rippleColor = rippleView.context.resolveAttrColor(R.attr.primaryColorAgainstWhite)
        // Keeps the theme colour's RGB and replaces its alpha: 255 * 0.5 truncates to 127, so
        // 0xFF336699 becomes 0x7F336699.
        shader.color = rippleColor and 0xFFFFFF or ((255 * 0.5f).toInt().coerceIn(0, 255) shl 24)
        shader.progress = 0.0f
        shader.reset()
        val keyframes = shader.keyframes
        keyframes.addKeyframe(keyframes.cursor, ScaleKeyframe(1f, rippleMaxSize, rippleMaxSize))
        shader.setCenter(centerX, centerY)

        rippleView.centerX = centerX
        rippleView.centerY = centerY
        rippleView.shader = shader
        rippleView.paint.setShader(shader)

        parent.addView(rippleView, layoutParams)

        val animator = rippleView.animator
        // If the animator is already running, no listener is added and the job only waits for that
        // run.
        if (!animator.isRunning) {
            val seed = RippleDefaults.nextInt()
            animator.addUpdateListener(RippleUpdateListener(rippleView, seed))
            animator.start()
        }

        try {
            awaitAnimator(animator)
        } finally {
            // Removed after the animation ends, or is cancelled, so ripples do not pile up in the parent.
            parent.removeView(rippleView)
        }
    }
}
