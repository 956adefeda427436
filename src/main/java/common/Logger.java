/*
 * Writes warnings to the Android log under the tag MediaUtils.
 */
package common;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void warn(String message) {
        Log.w("MediaUtils", message);
    }
}
