package app.backup;

import android.service.notification.StatusBarNotification;

import dralalio.launcher.notification.NotificationListener;

/** Finds an app's entry among the notifications that the home screen shows. */
public final class NotificationFinder {
    /** The app's latest posted notification, null when it has none. */
    public NotificationAction findEntry(AppKey app) {
        NotificationAction entry = null;
        // This matches by package alone, so another profile's notifications for the same app also
        // count.
        for (StatusBarNotification sbn : NotificationListener.Companion.getShown().getValue()) {
            if (sbn.getPackageName().equals(app.packageName)) {
                // Later matches overwrite earlier ones, so the last match in the shown list is the
                // one returned.
                entry = new NotificationAction(sbn);
            }
        }
        return entry;
    }
}
