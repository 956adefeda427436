package app.backup;

import kotlinx.coroutines.CoroutineScope;

/** The home screen's lookups and the scope its items' work runs in. */
public final class ItemHost {
    public final NotificationFinder notifications;
    /**
     * Work launched in this scope is cancelled with it.
     */
    public final CoroutineScope scope;

    public ItemHost(NotificationFinder notifications, CoroutineScope scope) {
        this.notifications = notifications;
        this.scope = scope;
    }
}
