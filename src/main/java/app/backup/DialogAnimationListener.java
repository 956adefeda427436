/*
 * Set on one of a FirstStartDialog's slide-out animations. When that animation ends it hides the
 * dialog's view picked by layer, while start and repeat do nothing.
 */
package app.backup;

import android.view.View;
import android.view.animation.Animation;

/** Hides the dialog's own layer once it has slid out: 0 the dialog, 1 its background. */
public final class DialogAnimationListener implements Animation.AnimationListener {
    public final FirstStartDialog dialog;
    public final int layer;

    public DialogAnimationListener(FirstStartDialog dialog, int layer) {
        this.dialog = dialog;
        this.layer = layer;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Only layer 0 picks the dialog's root view; any other value, 1 or otherwise, hides the
        // background view. GONE also drops the view from layout, not just from sight.
        View view = this.layer == 0 ? this.dialog.rootView : this.dialog.backgroundView;
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
