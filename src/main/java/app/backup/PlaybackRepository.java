/*
 * Gives each event queue one entry, made the first time that queue is looked up.
 */
package app.backup;

import java.util.HashMap;
import java.util.Map;

/** Each item's entry, by the item's event queue. */
public final class PlaybackRepository {
    private final Map<ComponentImpl, ItemEntry> entries = new HashMap<>();

    public ItemEntry findEntry(ComponentImpl actions) {
        ItemEntry entry = entries.get(actions);
        // A missing key gets a new entry with a new ActionQueue. It is stored, so later lookups
        // with an equal key return the same entry.
        if (entry == null) {
            entry = new ItemEntry(new ActionQueue());
            entries.put(actions, entry);
        }
        return entry;
    }
}
