package app.backup;

import java.util.Iterator;

/**
 * Char progression with a fixed step of 1, iterated from first to last.
 */
public abstract class CharRange implements Iterable, IterableMarker {

    public final char first;
    public final char last;
    public final int  step;

    public CharRange(char start, char end) {
        this.first = start;
        // Aligns the end to the last element reachable from start with the step.
        this.last = (char) Preconditions.progressionLast(start, end, 1);
        // With step 1, last equals end, so the range is inclusive at both ends.
        this.step = 1;
    }

    @Override
    public final Iterator iterator() {
        return new CharStepIterator(this.first, this.last, this.step);
    }
}
