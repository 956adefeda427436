package app.backup;

/**
 * What a TimeoutWatchdog watches: told when its time ran out.
 */
public interface WatchedTask {
    /**
     * Called once the watched time has run out for this task.
     */
    void onTimeout();
}
