package app.backup;

public final class LazyHolder implements Provider {
    public static final LazyHolder INSTANCE;

    public final LoaderHolder lazy;

    public LazyHolder() {
        Loader loader =
                new Loader();
        this.lazy = new LoaderHolder(loader);
    }

    @Override
    public final Object get() {
        LoaderHolder loaderHolder = lazy;
        // Throws ClassCastException if the holder's value is not a LoadedValue.
        return (LoadedValue) loaderHolder.value;
    }

    static {
        // Runs once during class initialization, so every caller shares this one LoaderHolder.
        LazyHolder lazyHolder =
                new LazyHolder();
        INSTANCE = lazyHolder;
    }

    /**
     * Calls get only to force class initialization and read the value. The result is discarded.
     */
    public static final void ensureLoaded() {
        Object obj = INSTANCE.get();
        LoadedValue value = (LoadedValue) obj;
    }
}
