package app.backup;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

/** A drawable shrunk to {@code scale} of its bounds, centred. */
public final class ScaledDrawable extends InsetDrawable {

    public ScaledDrawable(Drawable drawable, float scale) {
        // The inset is a fraction per side: scale 0.8 leaves 0.1 on each side.
        super(drawable, (1F - scale) / 2F);
    }
}
