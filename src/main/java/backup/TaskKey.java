package backup;

/** The key a task is queued under. */
public final class TaskKey {
}
