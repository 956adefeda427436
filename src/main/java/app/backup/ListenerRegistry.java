/*
 * Holds consumers per string key. add and the snapshot in dispatch share the object's lock, while
 * the consumers run outside it.
 */
package app.backup;

import dralalio.launcher.notification.NotificationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** Listeners by key, handed the values dispatched under their key. */
public final class ListenerRegistry {
    private final Map<String, List<Consumer<List>>> listeners = new HashMap<>();

    /** The connected notification listener, null while none is bound. */
    public static NotificationListener getListener() {
        return NotificationListener.getInstance();
    }

    public synchronized void add(String key, Consumer<List> listener) {
        // Adding the same consumer twice makes it run twice per dispatch.
        listeners.computeIfAbsent(key, k -> new ArrayList<>()).add(listener);
    }

    public void dispatch(String key, List values) {
        List<Consumer<List>> keyListeners;
        synchronized (this) {
            // The snapshot lets consumers call add during a dispatch without disturbing the loop;
            // consumers added then run from the next dispatch.
            keyListeners = new ArrayList<>(listeners.getOrDefault(key, new ArrayList<>()));
        }
        for (Consumer<List> listener : keyListeners) {
            listener.accept(values);
        }
    }
}
