package app.backup;

import android.graphics.Bitmap;

/** Helpers of SwitchTask's image decode and pinch-out branches. */
public final class SwitchTaskHelpers {
    private SwitchTaskHelpers() {
    }

    public static boolean isHardware(Bitmap.Config config) {
        // HARDWARE bitmaps exist from Android 8 onward, and software code cannot read or change
        // their pixels.
        return config == Bitmap.Config.HARDWARE;
    }

    /** The item a pinch-out goes back to: the previous one, else the current one. */
    public static Object pick(PinchOut pinchOut, Object previousItem) {
        return previousItem != null ? previousItem : pinchOut.currentItem;
    }
}
