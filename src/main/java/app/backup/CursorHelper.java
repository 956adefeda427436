package app.backup;

import java.io.File;

import kotlin.io.FilesKt;

public final class CursorHelper {

    private CursorHelper() {
    }

    /** Deletes everything in the cache directory, keeping the directory, then signals it with the host's context. */
    public static void clearCache(ResourceHost host, File cacheDir, CursorCallback signal) {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                FilesKt.deleteRecursively(file);
            }
        }
        signal.onCleared(host.getContext());
    }
}
