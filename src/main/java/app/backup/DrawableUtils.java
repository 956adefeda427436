package app.backup;

import android.graphics.drawable.Drawable;

public final class DrawableUtils {

    private DrawableUtils() {
    }

    /** The drawable, bounded to size by size. The trailing int is Kotlin's default mask. */
    public static Drawable withSize(Drawable drawable, int size, int defaults) {
        // Bounds start at the origin, so size 48 gives a 48 by 48 square. The same drawable is
        // changed and returned.
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
