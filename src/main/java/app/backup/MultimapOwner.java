package app.backup;

import java.util.Collection;

/** The values of one key of a multimap; the collection is swapped when the key's values are refreshed. */
public abstract class MultimapOwner {
    public final SizeTracker tracker;
    /**
     * This field is not final because refreshing a key replaces the whole collection rather than
     * changing it in place.
     */
    public Collection collection;

    public MultimapOwner(SizeTracker tracker, Collection collection) {
        this.tracker = tracker;
        this.collection = collection;
    }

    public abstract void refreshIfEmpty();

    public abstract void afterRemove();
}
