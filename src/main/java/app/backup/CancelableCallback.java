package app.backup;

/** The caller waiting for a cancelled Room query. */
public interface CancelableCallback {
    /**
     * Gets the query's result, typed Object, once it completes.
     */
    void complete(Object result);
}
