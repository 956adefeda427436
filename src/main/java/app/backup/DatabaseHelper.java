/*
 * Opens a SQLite database versioned by its migration count. A new file runs no migration, while an
 * upgrade runs those between the stored and the new version, and both callbacks put the database
 * into the shared ref.
 */
package app.backup;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/** Opens a database file; each migration (a Runnable given the database) runs on an upgrade. */
public final class DatabaseHelper extends SQLiteOpenHelper {
    public final DatabaseRef ref;
    public final List migrations;

    public DatabaseHelper(Context context, String name, DatabaseRef ref, DatabaseErrorHandler errorHandler, List migrations) {
        // The version is the migration count plus one: three migrations give version 4, and a null
        // list gives 1.
        super(context, name, null, Math.max(1, migrations == null ? 1 : migrations.size() + 1), errorHandler);
        this.ref = ref;
        this.migrations = migrations;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ref.database = db;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ref.database = db;
        // A migration's index is its starting version minus one, so upgrading from 2 to 4 runs
        // index 1 and then index 2, in that order.
        for (int version = oldVersion; version < newVersion; version++) {
            ((kotlin.jvm.functions.Function1) migrations.get(version - 1)).invoke(db);
        }
    }
}
