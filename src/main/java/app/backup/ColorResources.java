package app.backup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

/** Colours from the app's resources. */
public final class ColorResources {
    public static final ColorResources INSTANCE = new ColorResources();
    /** Guards resource reads that callers do in several steps. */
    public static final Object lock = new Object();

    private ColorResources() {
    }

    public static Object getService(Context context, Class type) {
        return androidx.core.content.ContextCompat.getSystemService(context, type);
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /** The theme's colour for attr; grey where the theme has none. */
    public static int resolveColorAttr(Context context, int attr) {
        // The TypedArray must be recycled once read, so the colour is copied out before recycle.
        TypedArray values = context.obtainStyledAttributes(new int[] {attr});
        // Grey when the theme does not define attr.
        int color = values.getColor(0, Color.GRAY);
        values.recycle();
        return color;
    }
}
