package app.backup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.LruCache;

/** Shortcut icons as PNG bytes by key: in a database on disk, and in memory for this run. */
public final class DiskCache extends SQLiteOpenHelper {
    public static final String NAME = "shortcut_icons.db";

    /**
     * LruCache counts entries here, not bytes: 64 icons whatever their size.
     */
    private final LruCache<String, byte[]> memory = new LruCache<>(64);

    public DiskCache(Context context) {
        // Version 1; onUpgrade is empty, so raising the version keeps the old table as it is.
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // key is the primary key, so the table holds at most one row per key.
        db.execSQL("CREATE TABLE icons (key TEXT PRIMARY KEY NOT NULL, bytes BLOB NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The stored bytes, or null. */
    public byte[] getDiskBytes(String key) {
        // try-with-resources closes the cursor even when the read throws.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT bytes FROM icons WHERE key = ?", new String[] {key})) {
            // A disk hit is not copied into the memory cache.
            return cursor.moveToFirst() ? cursor.getBlob(0) : null;
        }
    }

    public byte[] getMemoryBytes(String key) {
        return memory.get(key);
    }

    /** Keeps the bytes in memory, and on disk too when {@code toDisk}. */
    public void put(String key, byte[] bytes, boolean toDisk) {
        // Memory is always updated, even when the disk write is skipped.
        memory.put(key, bytes);
        if (toDisk) {
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("bytes", bytes);
            // CONFLICT_REPLACE overwrites the row for an existing key instead of failing.
            getWritableDatabase().insertWithOnConflict("icons", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
