package app.backup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun removePrefKeys(prefs: AppNotifications) {
    val entries = withContext(Dispatchers.IO) {
        loadEntries(prefs)
    }
    for (entry in entries) {
        // Notifications are cancelled on the calling dispatcher, after loading has finished off
        // the main thread.
        cancelNotification(prefs.listener, entry.notification.key)
    }
}
