package backup;

/** Reads its queue when told of a change. */
public final class ResultCallback {
    public final ItemQueue queue;

    public ResultCallback(ItemQueue queue) {
        this.queue = queue;
    }
}
