package b;

/** Converts an input to a value. */
public interface Converter {
    /**
     * The result type is up to each converter; callers cast it.
     */
    Object convert(ConversionInput input);
}
