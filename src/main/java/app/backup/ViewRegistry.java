package app.backup;

import java.util.WeakHashMap;

/**
 * Per-view state kept while the views live.
 */
public final class ViewRegistry {
    /**
     * Weak keys: an entry is dropped once nothing else holds its view.
     */
    public static final WeakHashMap views = new WeakHashMap();
}
