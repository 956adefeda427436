package app.backup;

import android.util.Log;

/**
 * Logs errors that are handled rather than thrown.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void log(final Throwable error) {
        // Logged at warning level with the stack trace, under the tag Launcher.
        Log.w("Launcher", error);
    }
}
