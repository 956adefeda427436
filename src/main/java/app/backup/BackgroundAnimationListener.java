package app.backup;

import android.view.View;
import android.view.animation.Animation;

/**
 * Takes an extra background layer away once it has slid out; the last one (1, it starts latest)
 * takes the whole dialog off the screen.
 */
public final class BackgroundAnimationListener implements Animation.AnimationListener {
    public final FirstStartDialog dialog;
    public final View view;
    public final int layer;

    public BackgroundAnimationListener(FirstStartDialog dialog, View view, int layer) {
        this.dialog = dialog;
        this.view = view;
        this.layer = layer;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        FirstStartDialog dialog = this.dialog;
        // Each layer removes only its own view; the other layers keep animating.
        dialog.container.removeView(this.view);
        // Layer 1 starts last, so the dialog is taken away only once that layer has slid out, and
        // not while another layer is still moving.
        if (this.layer == 1) {
            dialog.controller.remove(dialog);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
