/*
 * Wraps one object, fixed at construction, and returns it unchanged from get().
 */
package app.backup;

/** Holds one loaded value. */
public final class LoaderHolder implements Provider {
    public final Object value;

    public LoaderHolder(Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
