/*
 * Static pass-throughs that let code outside the package read and set a RecyclerView's
 * package-private layout flags and run its pending-update step.
 */
package androidx.recyclerview.widget;

/**
 * RecyclerView's package-private layout state, for the app's copy of its update runnables
 * (app.backup.RecyclerLayoutRunnable).
 */
public final class RecyclerViewInternals {
    /**
     * No instances; every member is static.
     */
    private RecyclerViewInternals() {
    }

    public static boolean isFirstLayoutComplete(RecyclerView view) {
        return view.mFirstLayoutComplete;
    }

    public static void deferLayout(RecyclerView view) {
        view.mLayoutWasDefered = true;
    }

    public static void consumePendingUpdates(RecyclerView view) {
        view.consumePendingUpdateOperations();
    }

    public static void clearPostedAnimatorRunner(RecyclerView view) {
        view.mPostedAnimatorRunner = false;
    }
}
