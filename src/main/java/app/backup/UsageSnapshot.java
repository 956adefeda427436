package app.backup;

/** One app's session: its package, start time and length in milliseconds. */
public final class UsageSnapshot {
    public final String packageName;
    public final long startTime;
    /**
     * Milliseconds; the session ends at startTime + duration.
     */
    public final long duration;

    public UsageSnapshot(String packageName, long startTime, long duration) {
        this.packageName = packageName;
        this.startTime = startTime;
        this.duration = duration;
    }
}
