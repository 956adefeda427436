package app.backup;

import java.util.ArrayList;
import java.util.List;

/** The action requests made on an item, in order. */
public final class ActionQueue {
    public final List<ItemActionRequest> requests = new ArrayList<>();

    /**
     * Kept in arrival order; duplicates are stored as given.
     */
    public void enqueue(ItemActionRequest request) {
        requests.add(request);
    }
}
