// Stand-in for the analytics service (not here): logs each event to logcat.
package app.backup

import android.util.Log

class Analytics {
    fun logEvent(name: String) {
        Log.i("Analytics", name)
    }
}
