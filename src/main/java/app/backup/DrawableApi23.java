/*
 * Static pass-throughs to Drawable's layout-direction getter and setter. Each call forwards its
 * arguments and returns the drawable's own result.
 */
package app.backup;

import android.graphics.drawable.Drawable;

public final class DrawableApi23 {
    private DrawableApi23() {
    }

    public static int getLayoutDirection(Drawable drawable) {
        return drawable.getLayoutDirection();
    }

    public static boolean setLayoutDirection(Drawable drawable, int layoutDirection) {
        return drawable.setLayoutDirection(layoutDirection);
    }
}
