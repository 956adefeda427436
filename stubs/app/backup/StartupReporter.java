// Stand-in for the app's analytics service, which can't be had here: reports startup events to the log.
package app.backup;

import android.util.Log;

public final class StartupReporter {
    public final void report(String event) {
        Log.i("StartupReporter", event);
    }
}
