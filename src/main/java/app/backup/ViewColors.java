/*
 * Sets a view's background to a plain colour, replacing any existing background drawable.
 */
package app.backup;

import android.view.View;

public final class ViewColors {
    public static void applyBackground(View view, int color) {
        view.setBackgroundColor(color);
    }
}
