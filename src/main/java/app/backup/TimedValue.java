/*
 * Pairs a value with an int index and the start time, which is stored as time.
 */
package app.backup;

public final class TimedValue {
    public final Object value;
    public final int index;
    public final long time;

    public TimedValue(
        Object value,
        int index,
        long startedAt
    ) {
        this.value = value;
        this.index = index;
        this.time = startedAt;
    }
}
