/*
 * Static pass-through to PopupWindow.getMaxAvailableHeight, giving the height a popup can use
 * relative to the anchor at an offset.
 */
package app.backup;

import android.view.View;
import android.widget.PopupWindow;

public abstract class PopupWindowHelper {
    public static int getMaxAvailableHeight(PopupWindow popupWindow, View anchor, int yOff, boolean ignoreBottomDecorations) {
        return popupWindow.getMaxAvailableHeight(anchor, yOff, ignoreBottomDecorations);
    }
}
