package app.backup;

import android.content.Context;

/** What gives a part the app's context. */
public interface ResourceHost {
    /**
     * The application's context, not a single screen's.
     */
    Context getContext();
}
