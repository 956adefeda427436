package backup;

/** Holds queued tasks. */
public interface TaskHolder {
}
