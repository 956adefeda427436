package b;

/** The last time handed in, shared under one lock. */
public final class SharedClock {
    public static final Object lock = new Object();
    public static boolean hasTime;
    public static long time;

    private SharedClock() {
    }

    public static void set(long newTime) {
        // Both fields change under the lock, so a reader holding it sees time together with
        // hasTime.
        synchronized (lock) {
            time = newTime;
            hasTime = true;
        }
    }
}
