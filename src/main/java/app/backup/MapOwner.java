package app.backup;

/** A multimap's key set. */
public abstract class MapOwner {
    /**
     * The tracker passed in is kept as the same object.
     */
    public final SizeTracker tracker;

    public MapOwner(SizeTracker tracker) {
        this.tracker = tracker;
    }
}
