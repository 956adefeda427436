package app.backup;

import android.view.View;

/**
 * Applies a TimedAnimation's progress to its view; true when the view changed.
 */
public abstract class AnimationUpdater {
    public final View view;

    public AnimationUpdater(View view) {
        this.view = view;
    }

    /**
     * The view argument comes with each call, beside the view fixed at construction.
     */
    public abstract boolean applyTransform(float progress, long nanos, View view, ObjectPool pool);
}
