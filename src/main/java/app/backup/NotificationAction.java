package app.backup;

import android.service.notification.StatusBarNotification;

import dralalio.launcher.notification.NotificationListener;

/** A posted notification that a tap on an app's item opens through. */
public final class NotificationAction {
    public final StatusBarNotification notification;
    /**
     * Each action has one dispatcher, bound to this notification.
     */
    public final Dispatcher dispatcher = new Dispatcher();

    public NotificationAction(StatusBarNotification notification) {
        this.notification = notification;
    }

    public final class Dispatcher {
        /** True while the notification is still posted. */
        public boolean check() {
            for (StatusBarNotification sbn : NotificationListener.Companion.getShown().getValue()) {
                // Keys are compared, not instances, so an updated notification under the same key
                // still counts as posted.
                if (sbn.getKey().equals(notification.getKey())) {
                    return true;
                }
            }
            // This also returns false when nothing is shown.
            return false;
        }
    }
}
