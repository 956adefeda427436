package app.backup;

/** Gives a value on request. */
public interface Provider {
    /**
     * Untyped: the caller must know which type it gets back.
     */
    Object get();
}
