/*
 * Gets a column's index by name, throwing through Room when the cursor lacks that column.
 */
package app.backup;

import android.database.Cursor;

public final class CursorUtil {
    private CursorUtil() {
    }

    public static int columnIndex(Cursor cursor, String column) {
        return androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, column);
    }
}
