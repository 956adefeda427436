package app.backup;

import java.util.function.Function;

/** The sort key a comparator reads when it is given none: the element itself. */
public final class SortKeyExtractors {
    /**
     * With this extractor, elements are compared directly, so they must be comparable themselves.
     */
    public static final Function<Object, Object> DEFAULT = element -> element;

    private SortKeyExtractors() {
    }
}
