package app.backup;

/**
 * What a ScheduledItem runs; callers use no members of it.
 */
public interface ScheduleTarget {
}
