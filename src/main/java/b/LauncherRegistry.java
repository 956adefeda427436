package b;

import java.util.LinkedHashSet;
import java.util.Set;

/** The keys of the launchers registered for results. */
public final class LauncherRegistry {
    /**
     * Insertion-ordered; registering a key twice keeps one entry in its first place.
     */
    public final Set<String> keys = new LinkedHashSet<>();

    public void register(String key) {
        keys.add(key);
    }

    public void unregister(String key) {
        keys.remove(key);
    }
}
