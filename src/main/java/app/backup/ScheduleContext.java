package app.backup;

/**
 * Context handed to ScheduledItem.getTarget; callers use no members of it.
 */
public interface ScheduleContext {
}
