package common;

/** A comparand ordered by its sort key. */
public interface Rank extends Comparand {
    Comparable sortKey();
}
