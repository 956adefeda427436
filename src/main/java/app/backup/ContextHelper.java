package app.backup;

import android.content.Context;

public final class ContextHelper {
    private ContextHelper() {
    }

    /** The context a ValueProvider gives out. */
    public static Context copy(Context context) {
        // Returns the very context passed in. No new object is made.
        return context;
    }
}
