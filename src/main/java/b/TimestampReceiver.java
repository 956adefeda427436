package b;

/** Takes a base time and refreshes what it shows from it. */
public abstract class TimestampReceiver {
    public static int defaultMode;
    public long baseTime;

    /**
     * Assign baseTime before calling, since refresh works from it.
     */
    public abstract void refresh(boolean force);
}
