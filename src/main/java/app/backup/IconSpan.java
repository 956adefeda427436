package app.backup;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An icon in a line of text, {@code scale} times the text's height. */
public final class IconSpan extends ImageSpan {
    public IconSpan(Drawable drawable, float scale, boolean alignCenter) {
        super(drawable, alignCenter ? ImageSpan.ALIGN_CENTER : ImageSpan.ALIGN_BASELINE);
        // Square bounds: an intrinsic height of 48 at scale 1.5 gives 36 by 36.
        int size = (int) (drawable.getIntrinsicHeight() * scale / 2);
        drawable.setBounds(0, 0, size, size);
    }
}
