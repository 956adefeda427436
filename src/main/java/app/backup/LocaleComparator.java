/*
 * Orders string keys by their weight in the holder's primary map, largest weight first; kind is
 * stored but never read.
 */
package app.backup;

import java.util.Comparator;

/** Kind 2: a weighted holder's keys, heaviest first. */
public final class LocaleComparator implements Comparator<Object> {
    public final int kind;
    public final Holder holder;

    public LocaleComparator(int kind, Holder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public int compare(Object first, Object second) {
        WeightMap weights = (WeightMap) holder.primary;
        // Swapping the arguments reverses the order: with weights a=0.2 and b=0.9, compare(a, b)
        // is positive, so b sorts first.
        return Float.compare(weights.get((String) second), weights.get((String) first));
    }
}
