package app.backup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewInflater {
    private ViewInflater() {
    }

    /** The layout inflated for a child of parent, not attached. */
    public static View inflate(ViewGroup parent, int layout) {
        // attachToRoot is false: parent only supplies layout params, and the caller adds the view.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }
}
