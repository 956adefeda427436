/*
 * Sets the colour space that BitmapFactory decoding prefers, an option added in API 26.
 */
package app.backup;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public final class Api26 {
    private Api26() {
    }

    public static void setColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }
}
