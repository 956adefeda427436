package app.backup;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Shared instances; these platform interpolators hold no state, so one serves many animations.
 */
public final class Interpolators {
    /** For views coming in: fast start, slowing to rest. */
    public static final Interpolator ENTER = new DecelerateInterpolator();
    /** For views leaving: slow start, speeding away. */
    public static final Interpolator EXIT = new AccelerateInterpolator();
    /** For views changing in place: slow at both ends. */
    public static final Interpolator DEFAULT = new AccelerateDecelerateInterpolator();
}
