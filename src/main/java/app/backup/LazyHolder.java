/*
 * Singleton Provider whose get returns the value held by a LoaderHolder built around a Loader;
 * ensureLoaded reads that value through INSTANCE.
 */
package app.backup;

public final class LazyHolder implements Provider {
    public static final LazyHolder INSTANCE;

    public final LoaderHolder lazy;

    public LazyHolder() {
        this.lazy = new LoaderHolder(new Loader());
    }

    @Override
    public final Object get() {
        return (LoadedValue) lazy.value;
    }

    static {
        INSTANCE = new LazyHolder();
    }

    public static final void ensureLoaded() {
        INSTANCE.get();
    }
}
