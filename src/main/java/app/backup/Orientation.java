package app.backup;

/** An image's EXIF turn (degrees clockwise) and whether it is mirrored first. */
public final class Orientation {
    /**
     * No turn and no mirroring, so an image drawn with it stays as stored.
     */
    public static final Orientation NONE = new Orientation(0, false);
    public final int degrees;
    public final boolean flipped;

    public Orientation(int degrees, boolean flipped) {
        this.degrees = degrees;
        this.flipped = flipped;
    }
}
