package app.backup;

/** Says whether an install session's update still needs handling. */
public interface ValueTask {
    /**
     * Typed as Object; callers cast the result themselves.
     */
    Object checkSessionStatus();
}
