package app.backup;

import java.util.Map;

/** A multimap's view of its keys and value collections, wrapping each entry it hands out. */
public abstract class MapEntryOwner {
    public final SizeTracker tracker;
    /**
     * The map passed in is kept as the same object, not copied.
     */
    public final Map map;

    public MapEntryOwner(SizeTracker tracker, Map map) {
        this.tracker = tracker;
        this.map = map;
    }

    public abstract Object wrapEntry(Map.Entry entry);
}
