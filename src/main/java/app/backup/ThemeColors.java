package app.backup;

import android.content.Context;
import android.util.TypedValue;

/** A theme colour (ARGB). */
public final class ThemeColors {
    public final int colorValue;

    public ThemeColors(int colorValue) {
        this.colorValue = colorValue;
    }

    /** The colour the context's theme gives attr; value, when given, takes the lookup. The trailing int is Kotlin's default mask. */
    public static int resolveColor(Context context, int attr, TypedValue value, int defaults) {
        TypedValue typedValue = value != null ? value : new TypedValue();
        // Passing true follows attribute references, so data holds the final colour value; a
        // passed value is overwritten in place.
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }
}
