/*
 * Measures the pop-up's content at its natural size and sets its left edge at the rectangle's
 * left. The pop-up goes below the rectangle when it fits inside the root view, else above it, kept
 * at or below the top.
 */
package app.backup;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/** Places a pop-up next to the rectangle of what opened it, below it when it fits, else above. */
public final class PopupPositioner {
    public final View anchor;

    public PopupPositioner(View anchor) {
        this.anchor = anchor;
    }

    public static void position(PopupPositioner positioner, PopupWindow window, Rect rect, Object extra, boolean show,
            int defaults) {
        View content = window.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = content.getMeasuredHeight();
        int screenHeight = positioner.anchor.getRootView().getHeight();
        // With bottom 900, height 300 and screen 1000, 1200 exceeds 1000, so y is rect.top minus
        // 300, but never below 0.
        int y = rect.bottom + height <= screenHeight ? rect.bottom : Math.max(0, rect.top - height);
        if (show && !window.isShowing()) {
            window.showAtLocation(positioner.anchor, Gravity.TOP | Gravity.START, rect.left, y);
        } else {
            // Passing -1 keeps the window's current width and height.
            window.update(rect.left, y, -1, -1);
        }
    }
}
