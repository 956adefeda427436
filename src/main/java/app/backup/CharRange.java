/*
 * Describes an ascending char range with a fixed step of 1. Iteration walks a Kotlin char
 * progression iterator built from the stored first, last and step, so it yields every char from
 * first through last.
 */
package app.backup;

import java.util.Iterator;

import kotlin.internal.ProgressionUtilKt;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.ranges.CharProgressionIterator;

public abstract class CharRange implements Iterable, KMappedMarker {

    public final char first;
    public final char last;
    public final int  step;

    public CharRange(char start, char end) {
        this.first = start;
        // Aligns the end to the last element reachable from start with the step.
        this.last = (char) ProgressionUtilKt.getProgressionLastElement(start, end, 1);
        this.step = 1;
    }

    @Override
    public final Iterator iterator() {
        // Each call returns a fresh iterator, so the range can be walked any number of times.
        return new CharProgressionIterator(this.first, this.last, this.step);
    }
}
