package app.backup;

import java.util.ArrayList;
import java.util.List;

public final class ListenerHolder {
    /**
     * Listeners are kept in registration order; duplicates are allowed.
     */
    public final List<Listener> listeners = new ArrayList<>();
    /** The registry and key a background dispatch (BackgroundTask 2) hands its values to. */
    public Object registry;
    public Object key;
}
