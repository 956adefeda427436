package app.backup;

import androidx.sqlite.db.SupportSQLiteDatabase;

/** An open connection to a database, as a ThrowingFunction receives it. */
public final class DatabaseConnection {
    /**
     * Callers use this database directly; closing it here closes it for them too.
     */
    public final SupportSQLiteDatabase database;

    public DatabaseConnection(SupportSQLiteDatabase database) {
        this.database = database;
    }
}
