package app.backup;

/** A list row that sorts among the others by its priority. */
public interface ComparableItem extends Comparable<Object> {
    /**
     * The value a row sorts by among the others.
     */
    int getPriority();

    int compareItem(ComparableItem other);
}
