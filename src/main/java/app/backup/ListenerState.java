package app.backup;

import java.util.Collections;
import java.util.Set;

/** The media sessions that the notification listener took over from the home screen, and their packages. */
public final class ListenerState {
    public Set packages = Collections.emptySet();
    /**
     * Starts empty and immutable, so any change must replace the whole set.
     */
    public Set controllers = Collections.emptySet();
    public Object sessionKey;

    public void refresh(Object key) {
        this.sessionKey = key;
    }
}
