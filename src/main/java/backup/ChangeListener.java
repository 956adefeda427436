package backup;

/** Told that something it watches changed. */
public interface ChangeListener {
    /**
     * Carries no details; the listener must look up what changed.
     */
    void notifyChanged();
}
