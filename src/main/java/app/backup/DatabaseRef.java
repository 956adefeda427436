package app.backup;

/** The database an open helper has opened; empty until it opens one. */
public final class DatabaseRef {
    /**
     * Untyped, so readers must cast to the database type that was stored.
     */
    public Object database;

    public DatabaseRef(Object database) {
        this.database = database;
    }
}
