package backup;

/** Takes tasks to run. */
public interface TaskQueue extends TaskHolder {
    void enqueue(PendingTask task);
}
