package dralalio.launcher.savesystem;

import androidx.room.Dao;
import androidx.room.RawQuery;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

@Dao
public abstract class DatabaseHelper {
    @RawQuery
    protected abstract int query(SupportSQLiteQuery query);

    /** Writes the write-ahead log into the database file. */
    public void checkpoint() {
        query(new SimpleSQLiteQuery("PRAGMA wal_checkpoint(full)"));
    }
}
