/*
 * Holds a start time, a nullable last-seen time, and visited entries kept in first-insertion
 * order.
 */
package app.backup;

import java.util.LinkedHashSet;

public final class UsageRecord {
    public Long lastSeen;
    public long startTime;
    public final LinkedHashSet visited;

    public UsageRecord(long startTime) {
        this.startTime = startTime;
        this.visited = new LinkedHashSet<>();
    }
}
