package b;

/** A clock in milliseconds. */
public interface EventClock {
    /**
     * Milliseconds per the class doc; the epoch is up to the implementation.
     */
    long getTime();
}
