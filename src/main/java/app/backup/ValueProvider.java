/*
 * Creates a value on demand from a wrapped factory. Index 0 wraps the factory itself in a
 * WrappedValue. Any other index copies the context of the source, which must then be a
 * ContextOwner or the cast fails.
 */
package app.backup;

public final class ValueProvider implements ValueFactory {

    public final ValueFactory source;
    public final int          caseIndex;

    public ValueProvider(ValueFactory source, int index) {
        this.caseIndex     = index;
        this.source = source;
    }

    @Override
    public final Object create() {
        switch (caseIndex) {
            case 0: {
                return new WrappedValue(ValueWrappers.wrap(source));
            }
            default: {
                return ContextHelper.copy(((ContextOwner) source).getContext());
            }
        }
    }
}
