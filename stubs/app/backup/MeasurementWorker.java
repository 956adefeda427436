package app.backup;

/**
 * Stand-in for a type of the analytics measurement service (not here): the thread its state is
 * kept on.
 */
public final class MeasurementWorker {
    private final Thread thread;

    public MeasurementWorker(Thread thread) {
        this.thread = thread;
    }

    public void checkOnThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
