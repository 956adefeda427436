package b;

/** A converter's input. */
public final class ConversionInput {
}
