package app.backup;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Colours from the app's resources. */
public final class ColorResources {
    /** Guards resource reads that callers do in several steps. */
    public static final Object lock = new Object();

    private ColorResources() {
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
