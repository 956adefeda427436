package app.backup;

/** Keeps the application context source. */
public final class ContextStore {
    public final AndroidContextSource source;

    /**
     * Keeps the given source. No context is read during construction.
     */
    public ContextStore(AndroidContextSource source) {
        this.source = source;
    }
}
