package app.backup;

/** A multimap's count of values over all its keys. */
public class SizeTracker {
    /**
     * Starts at 0, which matches an empty multimap.
     */
    public int totalSize;
}
