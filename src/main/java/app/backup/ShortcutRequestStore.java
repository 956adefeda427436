package app.backup;

import java.util.ArrayList;

/** The model's pending shortcut requests, each with the stored tag that an app update empties. */
public final class ShortcutRequestStore implements TaskContext {
    private final ArrayList<ShortcutRequest> requests = new ArrayList<>();

    /**
     * The live list, not a copy, so callers' changes land in the store.
     */
    public ArrayList<ShortcutRequest> requests() {
        return requests;
    }
}
