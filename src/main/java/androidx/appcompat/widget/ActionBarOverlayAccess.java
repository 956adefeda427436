package androidx.appcompat.widget;

import android.animation.AnimatorListenerAdapter;
import android.view.ViewPropertyAnimator;

/** Opens the overlay layout's package-private action bar parts to the app's copy of its hide-offset runnables. */
public final class ActionBarOverlayAccess {
    /**
     * Each method only forwards to the layout's own member, so the widget package's access rules
     * still hold.
     */
    public static void haltActionBarHideOffsetAnimations(ActionBarOverlayLayout bar) {
        bar.haltActionBarHideOffsetAnimations();
    }

    public static ActionBarContainer actionBarTop(ActionBarOverlayLayout bar) {
        return bar.mActionBarTop;
    }

    public static AnimatorListenerAdapter topAnimatorListener(ActionBarOverlayLayout bar) {
        return bar.mTopAnimatorListener;
    }

    /**
     * Only records the animator; starting it is left to the caller.
     */
    public static void setCurrentActionBarTopAnimator(ActionBarOverlayLayout bar, ViewPropertyAnimator animator) {
        bar.mCurrentActionBarTopAnimator = animator;
    }
}
