/*
 * An immutable triple of linear channel values; conversions to and from encoded sRGB are the
 * companion's transfer functions.
 */
package app.backup;

/** A colour in linear-light sRGB, each channel 0..1. */
public final class LinearRgb {
    public static final LinearRgbCompanion Companion = new LinearRgbCompanion();
    public final double red;
    public final double green;
    public final double blue;

    public LinearRgb(double red, double green, double blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
