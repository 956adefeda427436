package app.backup;

/** An item's entry: the queue of the action requests made on it. */
public final class ItemEntry {
    public final ActionQueue queue;

    public ItemEntry(ActionQueue queue) {
        this.queue = queue;
    }
}
