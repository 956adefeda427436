package app.backup;

import android.graphics.drawable.Drawable;

import java.lang.reflect.Method;

/** Wraps a drawable that can't take a tint, so that it can. */
public final class TintWrapperDrawable extends WrappingDrawable implements WrapsDrawable, TintableDrawable {
    /** Drawable's hidden isProjected, looked up once. */
    public static Method isProjectedMethod;

    /**
     * Adds no instance state; the static method lookup is shared by every instance.
     */
    public TintWrapperDrawable(Drawable drawable) {
        super(drawable);
    }
}
