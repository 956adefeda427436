package app.backup;

import android.animation.ValueAnimator;
import android.view.View;

/** Springs a view's scale, alpha or horizontal translation to a value, from a start velocity. */
public final class ViewSpringAnimation {
    public static final int PROPERTY_SCALE = 0;
    public static final int PROPERTY_ALPHA = 1;
    public static final int PROPERTY_TRANSLATION = 2;
    public final View view;
    public final int property;
    public SpringConfig spring;
    public float startVelocity;

    public ViewSpringAnimation(View view, int property) {
        this.view = view;
        this.property = property;
    }

    public void start(float target) {
        float x0 = get() - target;
        float duration = spring.settleTime();
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, duration);
        animator.setDuration((long) (duration * 1000));
        animator.addUpdateListener(a -> set(target + spring.displacement(x0, startVelocity, (float) a.getAnimatedValue())));
        animator.start();
    }

    private float get() {
        return property == PROPERTY_SCALE ? view.getScaleX() : property == PROPERTY_ALPHA ? view.getAlpha() : view.getTranslationX();
    }

    private void set(float value) {
        if (property == PROPERTY_SCALE) {
            view.setScaleX(value);
            view.setScaleY(value);
        } else if (property == PROPERTY_ALPHA) {
            view.setAlpha(Math.min(1.0F, value));
        } else {
            view.setTranslationX(value);
        }
    }
}
