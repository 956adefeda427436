/*
 * Lookups on a timeline: bounds and lengths from a pair of times or from one timestamp, a child
 * entry per timestamp, an active flag and a limit.
 */
package app.backup;

/** A timeline whose entries are found by index and time. */
public interface IndexedTimeline {
    long computeOffset(long startOfFix, long approxMidpoint);

    long computeRange(long startOfFix, long endOfFix);

    long computeEnd(long timestamp);

    long computeStart(long timestamp);

    long computeLength(long startOfFix, long endOfFix);

    long computeFirst(long startOfFix, long endOfFix);

    TimelineEntry createChild(long timestamp);

    boolean isActive();

    long getLimit();

    long computeNext(long startOfFix, long endOfFix);
}
