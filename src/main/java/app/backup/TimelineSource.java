package app.backup;

import java.util.List;

/** Where a timeline's entries come from; entries is null when they follow a rule rather than a list. */
public abstract class TimelineSource {
    public long limit;
    /**
     * Null-check before iterating; the field is public and mutable, so it may be set or cleared at
     * any time.
     */
    public List<TimelineEntry> entries;
    public long timeOffset;

    public abstract long offsetOf(long startOfFix, long approxMidpoint);

    public abstract long rangeOf(long startOfFix, long endOfFix);

    public abstract long endOf(long timestamp);

    public abstract long startOf(long timestamp);

    public abstract long lengthOf(long startOfFix, long endOfFix);

    public abstract long firstOf(long startOfFix, long endOfFix);

    public abstract TimelineEntry childOf(long timestamp, IndexedTimeline timeline);

    public abstract boolean active();
}
