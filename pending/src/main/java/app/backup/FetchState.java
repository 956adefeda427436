package app.backup;

/**
 * Shared state constants; NONE and PENDING both use the same number 4 with different names.
 */
public abstract class FetchState {
    public static final FetchStateValue NONE = new FetchStateValue("NONE", 4);
    public static final FetchStateValue PENDING = new FetchStateValue("PENDING", 4);
}
