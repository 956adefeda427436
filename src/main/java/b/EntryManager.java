package b;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The entries EntryRunnable dispatches while they are active, and drops from both collections. */
public final class EntryManager {
    /**
     * The hash set serves membership checks; the list keeps tracking order.
     */
    public final Set<EntryBase> activeEntries = new HashSet<>();
    public final List<EntryBase> trackedEntries = new ArrayList<>();
}
