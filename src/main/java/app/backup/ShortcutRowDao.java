/*
 * Reads the id of each App row together with the id of its newest custom icon, as ShortcutRow
 * objects whose icon bytes are left null.
 */
package app.backup;

import android.database.Cursor;

import java.util.ArrayList;

import dralalio.launcher.savesystem.Database;

/** The app items' rows, each with its latest custom icon. */
public final class ShortcutRowDao {
    private final Database db;

    public ShortcutRowDao(Database db) {
        this.db = db;
    }

    public ShortcutRow[] loadRows() {
        // The subquery picks this app's CustomIcon of item_type 0 with the latest timestamp; an
        // app without one yields NULL.
        SqlStatement statement = SqlStatement.acquire(0, "SELECT App.id, (SELECT CustomIcon.id FROM CustomIcon "
                + "WHERE item_id = App.id AND item_type = 0 ORDER BY timestamp DESC LIMIT 1) FROM App");
        ArrayList<ShortcutRow> rows = new ArrayList<>();
        // Try-with-resources closes the cursor even when reading a row throws.
        try (Cursor cursor = CursorHelper.query(db, statement, false)) {
            while (cursor.moveToNext()) {
                // A NULL custom icon id becomes a null Long rather than 0.
                rows.add(new ShortcutRow(cursor.getInt(0), cursor.isNull(1) ? null : cursor.getLong(1), null));
            }
        }
        return rows.toArray(new ShortcutRow[0]);
    }
}
