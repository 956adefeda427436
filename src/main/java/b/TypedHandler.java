package b;

/** ProxyAdapter's delegate of a kind other than an image extractor. */
public final class TypedHandler {
    /**
     * Which delegate this is; image extractors are handled apart from it.
     */
    public final int kind;

    public TypedHandler(int kind) {
        this.kind = kind;
    }
}
