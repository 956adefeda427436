/*
 * Static forwarders to a Drawable's tint setters: a single colour, a colour list, or the
 * PorterDuff mode that blends the tint with the drawable.
 */
package app.backup;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class DrawableHelper {
    private DrawableHelper() {
    }

    public static void setTint(Drawable drawable, int tint) {
        drawable.setTint(tint);
    }

    /**
     * A ColorStateList chooses the tint colour from the drawable's current state, such as pressed
     * or disabled.
     */
    public static void setTintList(Drawable drawable, ColorStateList tintList) {
        drawable.setTintList(tintList);
    }

    public static void setTintMode(Drawable drawable, PorterDuff.Mode mode) {
        drawable.setTintMode(mode);
    }
}
