package app.backup;

/** A stored calendar event: its type, start, duration, time-zone offset and flags. */
public final class EventRow {
    public final int type;
    public final int timeZoneOffset;
    public final int flags;
    public final long startTime;
    public final long duration;

    /**
     * startTime and duration are both long, so swapping them here would still compile.
     */
    public EventRow(int type, int timeZoneOffset, int flags, long startTime, long duration) {
        this.type = type;
        this.timeZoneOffset = timeZoneOffset;
        this.flags = flags;
        this.startTime = startTime;
        this.duration = duration;
    }
}
