/*
 * Reads and deletes rows of the Shortcut table in the given Room database. The constructor builds
 * the insert adapter from that same database, so inserts use it too.
 */
package app.backup;

import android.database.Cursor;

import java.util.ArrayList;

import dralalio.launcher.savesystem.Database;

/** The Shortcut table. */
public final class ShortcutDaoImpl {
    public final Database db;
    public final ShortcutInsertAdapter insertAdapter;

    public ShortcutDaoImpl(Database db) {
        this.db = db;
        this.insertAdapter = new ShortcutInsertAdapter(db);
    }

    /** The ids of the pinned shortcuts' rows. */
    public ArrayList<Integer> loadIds() {
        // SQLite treats a nonzero bitwise result as true. So flags 3 or 6 match, and flags 4 does
        // not.
        SqlStatement statement = SqlStatement.acquire(0, "SELECT id FROM Shortcut WHERE flags & 2");
        ArrayList<Integer> ids = new ArrayList<>();
        // try-with-resources closes the cursor even when reading throws.
        try (Cursor cursor = CursorHelper.query(db, statement, false)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        }
        return ids;
    }

    public void deleteById(int id) {
        // An id with no row deletes nothing.
        db.getOpenHelper().getWritableDatabase().delete("Shortcut", "id = ?", new Object[]{id});
    }
}
