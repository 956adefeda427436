package app.backup;

import android.app.usage.UsageStatsManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds a {@link UsageStatsManager} and turns accumulated per-app
 * {@link UsageEntry} state into {@link UsageSnapshot}s.
 */
public final class UsageStatsReader {

    public static final UsageStatsReaderCompanion Companion = new UsageStatsReaderCompanion();

    public final UsageStatsManager usageStatsManager;

    public UsageStatsReader(UsageStatsManager usageStatsManager) {
        this.usageStatsManager = usageStatsManager;
    }

    /**
     * Move all open sessions into the result set.
     *
     * <p>A session without recorded events ends at its last-seen time; any
     * other session is measured up to {@code currentEnd}. The duration is
     * counted from the session's start.</p>
     */
    public static final void drainUsageEntries(
            UsageStatsReader reader,
            LinkedHashMap<String, UsageEntry> openSessions,
            ArrayList<UsageSnapshot> entries,
            ArrayList<UsageEntry> openSessionEntries,
            long currentEnd
    ) {
        for (Map.Entry<String, UsageEntry> mapEntry : openSessions.entrySet()) {
            String packageName = mapEntry.getKey();
            UsageEntry packageEntry = mapEntry.getValue();

            long start = packageEntry.startTime;

            // A null end time means the session still has events and runs to currentEnd.
            Long endTime = null;
            if (packageEntry.events.isEmpty()) {
                endTime = packageEntry.lastSeen;
            }

            // The duration is in milliseconds. For example, with start 1000 and lastSeen 4000 and
            // no events, the duration is 3000 ms. With events and currentEnd 9000, it is 8000 ms.
            long duration = (endTime != null ? endTime : currentEnd) - start;

            entries.add(new UsageSnapshot(packageName, start, Durations.toDuration(duration, DurationUnit.MILLISECONDS)));
            openSessionEntries.add(packageEntry);
        }

        // The map is cleared after the loop. Removing entries while iterating entrySet would throw
        // ConcurrentModificationException.
        openSessions.clear();
    }
}
