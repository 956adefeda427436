/*
 * Static helper that loads a font by resource id through AndroidX ResourcesCompat; its private
 * constructor blocks instances.
 */
package app.backup;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public final class FontResolver {
    private FontResolver() {
    }

    public static Typeface resolve(Context context, int fontRes) {
        return ResourcesCompat.getFont(context, fontRes);
    }
}
