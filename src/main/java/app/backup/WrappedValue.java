package app.backup;

/** Provides the lazy value it wraps. */
public final class WrappedValue implements ValueFactory {
    public final ValueFactory value;

    public WrappedValue(ValueFactory value) {
        this.value = value;
    }

    @Override
    public Object create() {
        // Returns the wrapped factory itself, not the result of its create().
        return value;
    }
}
