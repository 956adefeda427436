package app.backup;

import android.util.Log;

/** Logs the media copies' warnings. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String message) {
        // Warning level only; every message goes under the one fixed tag.
        Log.w("Media", message);
    }
}
