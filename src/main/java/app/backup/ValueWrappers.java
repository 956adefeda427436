package app.backup;

public final class ValueWrappers {
    private ValueWrappers() {
    }

    /** The source as the value a WrappedValue provides. */
    public static ValueFactory wrap(ValueFactory source) {
        // Returns the same instance, not a copy, so both share state.
        return source;
    }
}
