/*
 * Static helper that forwards an auto-cancel flag to a given ObjectAnimator.
 */
package app.backup;

import android.animation.ObjectAnimator;

public abstract class AnimatorUtils {
    public static void setAutoCancel(ObjectAnimator objectAnimator, boolean autoCancel) {
        objectAnimator.setAutoCancel(autoCancel);
    }
}
