package app.backup;

import androidx.room.RoomDatabase;

/** The database a DAO's queries run on. */
public final class DatabaseProvider {
    /**
     * Passed to the DAOs, which all query this one database.
     */
    public final RoomDatabase database;

    public DatabaseProvider(RoomDatabase database) {
        this.database = database;
    }
}
