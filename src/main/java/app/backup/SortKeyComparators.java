package app.backup;

import java.util.Comparator;

/** The order of sort keys when none is given: their natural order. */
public final class SortKeyComparators {
    /**
     * Raw, so one instance serves every key type. Keys must be Comparable, or comparing throws
     * ClassCastException.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final Comparator DEFAULT = Comparator.naturalOrder();

    private SortKeyComparators() {
    }
}
