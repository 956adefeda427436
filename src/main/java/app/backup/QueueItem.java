package app.backup;

import android.service.notification.StatusBarNotification;

/** A queued notification and the one after it. */
public final class QueueItem {
    public final StatusBarNotification notification;
    /**
     * A mutable link that is null when no item follows.
     */
    public QueueItem next;

    public QueueItem(StatusBarNotification notification) {
        this.notification = notification;
    }

    public QueueItem getNext() {
        return next;
    }
}
