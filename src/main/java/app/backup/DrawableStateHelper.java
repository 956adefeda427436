/*
 * Static forwarders that reach drawables nested inside others. They return the child that an
 * InsetDrawable wraps, or a DrawableContainer state's child at a given index.
 */
package app.backup;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.InsetDrawable;

public final class DrawableStateHelper {
    private DrawableStateHelper() {
    }

    public static Drawable getDrawable(InsetDrawable drawable) {
        return drawable.getDrawable();
    }

    public static Drawable getChild(DrawableContainer.DrawableContainerState state, int index) {
        return state.getChild(index);
    }
}
