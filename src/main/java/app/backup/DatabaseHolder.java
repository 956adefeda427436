package app.backup;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** The database and the favorites' clean-up: the favorites whose app row is gone or has any of the bound flags go. */
public final class DatabaseHolder {
    public final RoomDatabase database;
    public final SharedSQLiteStatement tracker;

    public DatabaseHolder(RoomDatabase database) {
        this.database = database;
        // SharedSQLiteStatement reuses one compiled statement, so each run binds the flags again.
        this.tracker = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                // The bound value is a mask. With 0b0110 bound, an app whose flags are 0b0010
                // loses its favorites.
                return "DELETE FROM Favorite WHERE app_id NOT IN (SELECT id FROM App WHERE flags & ? = 0)";
            }
        };
    }
}
