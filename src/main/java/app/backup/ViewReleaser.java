package app.backup;

import android.view.View;

/** Lets go of a view that is no longer shown. */
public interface ViewReleaser {
    /**
     * Called when the view leaves the screen, to drop what it holds.
     */
    void release(View view);
}
