/*
 * Animator listener that stores a ViewBounds but overrides none of the adapter's empty callbacks.
 */
package app.backup;

import android.animation.AnimatorListenerAdapter;

public final class ViewBoundsAnimatorListener extends AnimatorListenerAdapter {
    private ViewBounds mViewBounds;

    public ViewBoundsAnimatorListener(ViewBounds mViewBounds) {
        this.mViewBounds = mViewBounds;
    }
}
