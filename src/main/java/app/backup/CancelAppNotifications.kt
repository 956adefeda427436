/*
 * Loads the app's notification entries off the main thread, then cancels each by key through its
 * listener.
 */
package app.backup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun cancelAppNotifications(app: AppNotifications) {
    val entries = withContext(Dispatchers.IO) {
        loadEntries(app)
    }
    for (entry in entries) {
        cancelNotification(app.listener, entry.notification.key)
    }
}
