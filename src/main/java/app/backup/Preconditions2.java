package app.backup;

import android.graphics.Bitmap;

public final class Preconditions2 {
    private Preconditions2() {
    }

    public static boolean isHardware(Bitmap.Config config) {
        return config == Bitmap.Config.HARDWARE;
    }

    /** The item a pinch-out goes back to: the previous one, else the current one. */
    public static Object pick(PinchOut pinchOut, Object previousItem) {
        return previousItem != null ? previousItem : pinchOut.currentItem;
    }
}
