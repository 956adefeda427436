package app.backup;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.time.DurationUnit;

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
     * The apps' sessions from begin to end: one app is in front at a time, so a session ends when
     * another app comes to the front, or when its app returns after all its activities paused.
     */
    public final ArrayList<UsageSnapshot> sessions(long begin, long end) {
        LinkedHashMap<String, UsageEntry> openSessions = new LinkedHashMap<>();
        ArrayList<UsageSnapshot> sessions = new ArrayList<>();
        ArrayList<UsageEntry> ended = new ArrayList<>();
        UsageEvents events = usageStatsManager.queryEvents(begin, end);
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.getNextEvent(event)) {
            UsageEntry entry = openSessions.get(event.getPackageName());
            long time = event.getTimeStamp();
            if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
                if (entry == null || entry.events.isEmpty()) {
                    drainUsageEntries(this, openSessions, sessions, ended, time);
                    entry = new UsageEntry(time);
                    openSessions.put(event.getPackageName(), entry);
                }
                entry.events.add(event.getClassName());
            } else if (entry != null && (event.getEventType() == UsageEvents.Event.ACTIVITY_PAUSED
                    || event.getEventType() == UsageEvents.Event.ACTIVITY_STOPPED)) {
                entry.events.remove(event.getClassName());
            } else {
                continue;
            }
            entry.lastSeen = time;
        }
        drainUsageEntries(this, openSessions, sessions, ended, end);
        return sessions;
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
            ArrayList<UsageEntry> endedEntries,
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

            entries.add(new UsageSnapshot(packageName, start, Durations.toMillis(duration, DurationUnit.MILLISECONDS)));
            endedEntries.add(packageEntry);
        }

        // The map is cleared after the loop. Removing entries while iterating entrySet would throw
        // ConcurrentModificationException.
        openSessions.clear();
    }
}
