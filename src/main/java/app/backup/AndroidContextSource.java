package app.backup;

import android.content.Context;

/** The application context that a store keeps. */
public final class AndroidContextSource {
    public final Context context;

    /**
     * Holds the context given; the field can't be reassigned.
     */
    public AndroidContextSource(Context context) {
        this.context = context;
    }
}
