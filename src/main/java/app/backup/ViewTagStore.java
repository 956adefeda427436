package app.backup;

import java.util.WeakHashMap;

/** Values kept per view, dropped with the view. */
public final class ViewTagStore {
    private ViewTagStore() {
    }

    /**
     * Weak keys; a value that refers back to its view keeps it alive.
     */
    public static final WeakHashMap tags = new WeakHashMap();
}
