/*
 * A Room DAO that passes its database to ReferrerBundleHolder to checkpoint the write-ahead log.
 */
package dralalio.launcher.savesystem;

import androidx.room.Dao;
import androidx.room.RoomDatabase;

import backup.ReferrerBundleHolder;

@Dao
public abstract class DatabaseHelper {
    private final RoomDatabase database;

    public DatabaseHelper(RoomDatabase database) {
        this.database = database;
    }

    /** Writes the write-ahead log into the database file. */
    public void checkpoint() {
        new ReferrerBundleHolder(database).checkpointWal();
    }
}
