package app.backup;

import dralalio.launcher.notification.NotificationListener;

public final class ListenerRegistry {
    private ListenerRegistry() {
    }

    /** The connected notification listener, null while none is bound. */
    public static NotificationListener getListener() {
        return NotificationListener.getInstance();
    }
}
