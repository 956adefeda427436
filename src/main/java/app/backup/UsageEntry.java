package app.backup;

import java.util.HashSet;

/** One app's session in the usage events: its start, the last event seen, its activities still resumed. */
public final class UsageEntry {
    public final long startTime;
    public long lastSeen;
    /**
     * A set, so an activity resumed twice is stored once.
     */
    public final HashSet<String> events = new HashSet<>();

    public UsageEntry(long startTime) {
        this.startTime = startTime;
        // lastSeen starts at startTime, so a session with a single event has zero length.
        this.lastSeen = startTime;
    }
}
