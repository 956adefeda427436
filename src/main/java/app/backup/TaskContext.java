package app.backup;

/** The model an update task works for. */
public interface TaskContext {
}
