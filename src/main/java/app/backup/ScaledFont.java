package app.backup;

import android.graphics.Typeface;

/**
 * A typeface with the factor its text sizes are multiplied by.
 */
public final class ScaledFont {

    public final Typeface typeface;

    /**
     * A scale of 1 keeps sizes, and 1.2 turns 10sp text into 12sp.
     */
    public final float scale;

    public ScaledFont(final Typeface typeface, final float scale) {
        this.typeface = typeface;
        this.scale = scale;
    }
}
