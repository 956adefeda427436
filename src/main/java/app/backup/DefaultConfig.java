package app.backup;

/** Defaults of the lists: {@link #emptyRow} is the row a rebuilt list shows when it has no item. */
public final class DefaultConfig {
    /**
     * Callers must compare this row by reference, since it is one fixed object.
     */
    public static final Object emptyRow = new Object();

    private DefaultConfig() {
    }
}
