package app.backup;

/** A view whose work is run later on its message queue. */
public interface TaskView {
    /**
     * As with View.post, false means the task was not queued.
     */
    boolean post(Runnable task);

    void runTask(int kind);
}
