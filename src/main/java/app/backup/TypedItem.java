package app.backup;

/** A row that says what kind of row it is. */
public interface TypedItem {
    /**
     * Read per row, so one list can hold several kinds of rows.
     */
    ItemType getType();
}
