package backup;

import java.util.List;

/** A task waiting in a queue, with its data. */
public final class PendingTask {
    public final TaskKey key;
    public final List data;

    public PendingTask(TaskKey key, List data) {
        this.key = key;
        this.data = data;
    }
}
