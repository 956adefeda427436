package app.backup;

import java.io.File;

import kotlin.io.FilesKt;

public final class CursorHelper {

    private CursorHelper() {
    }

    /** Runs the query on the database; {@code maybeCopy} (a copy of a cursor too large for a window) is not needed here. */
    public static android.database.Cursor query(androidx.room.RoomDatabase database, androidx.sqlite.db.SupportSQLiteQuery query,
            boolean maybeCopy) {
        // No cancellation signal is passed, so the query cannot be stopped partway.
        return database.query(query, null);
    }

    public static <T> T checkNotNull(T value) {
        return Checks.checkNotNull(value);
    }

    /** Deletes everything in the cache directory, keeping the directory, then signals it with the host's context. */
    public static void clearCache(ResourceHost host, File cacheDir, CacheClearedCallback signal) {
        // listFiles gives null when the directory is missing or unreadable. Nothing is deleted
        // then, and the signal still fires.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                // A file that fails to delete stops neither the loop nor the signal.
                FilesKt.deleteRecursively(file);
            }
        }
        signal.onCleared(host.getContext());
    }
}
