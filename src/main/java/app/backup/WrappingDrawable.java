package app.backup;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/** A drawable that draws the one it wraps. */
public class WrappingDrawable extends DrawableWrapper {
    public final Drawable wrapped;

    public WrappingDrawable(Drawable wrapped) {
        super(wrapped);
        // Stays the constructor's drawable even if setDrawable later swaps the one drawn.
        this.wrapped = wrapped;
    }
}
