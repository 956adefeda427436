package app.backup;

import android.util.Log;

/** The launcher's debug log. */
public class DebugLogger {

    public void log(String message) {
        // Every message goes out under the "Launcher" tag at debug level.
        Log.d("Launcher", message);
    }
}
