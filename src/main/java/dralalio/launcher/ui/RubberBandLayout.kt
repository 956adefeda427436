package dralalio.launcher.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.backup.RubberBandStep
import app.backup.WindowStyle
import dralalio.launcher.R
import dralalio.launcher.util.SwitchCaseException

/** The sheet that slides and stretches in from below. */
class RubberBandLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * This is only set through setRubberBandLayout; host() throws until then.
     */
    internal var host: MotionLayoutRubberBandChild? = null

    /** The window that holds this sheet and runs its motion. */
    fun host() = host!!

    /** Moves the sheet below its place, out of sight, until it animates in. */
    fun hide() {
        // height is 0 before the first layout, so hiding earlier leaves the sheet where it is.
        translationY = height.toFloat()
    }
}

/** Holds the rubber-band sheet and draws it as a window. */
class MotionLayoutRubberBandChild(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun styleAsWindow(style: WindowStyle) {
        when (style) {
            WindowStyle.DEFAULT -> {
                setBackgroundResource(R.drawable.purchase_window_background)
                // This is 8dp of elevation in pixels: at density 2.0 it gives 16px.
                elevation = resources.displayMetrics.density * 8
            }
        }
    }

    fun setRubberBandLayout(layout: RubberBandLayout) {
        layout.host = this
    }

    /** The window's motions of its sheet; 2 is the rubber-band stretch. */
    fun animate(kind: Int, step: RubberBandStep): RubberBandStep = when (kind) {
        // Kind 2 hands the step back unchanged; any other kind throws SwitchCaseException.
        2 -> step
        else -> throw SwitchCaseException(kind)
    }
}
