/*
 * Keeps a popup window so that whoever holds this can reach it.
 */
package app.backup;

import android.widget.PopupWindow;

public final class ScreenManager {
    public final PopupWindow popupWindow;

    public ScreenManager(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }
}
