package app.backup;

import android.view.View;

import java.util.ArrayList;

/**
 * Keeps the running TimedAnimations of a view, the finished ones to drop, and the view to redraw.
 */
public class AnimationHost {
    /**
     * Starts null; finished starts empty and is never replaced.
     */
    public ArrayList animations;
    public final ArrayList finished = new ArrayList();
    public final View view;

    public AnimationHost(View view) {
        this.view = view;
    }
}
