package app.backup;

/**
 * Holds one cache and one image record together. Both fields are final.
 */
public final class ValuePair {
    public final ImageCache first;
    public final ImageData second;

    public ValuePair(ImageCache first, ImageData second) {
        this.first = first;
        this.second = second;
    }
}
