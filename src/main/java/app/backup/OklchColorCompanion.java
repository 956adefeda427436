package app.backup;

public final class OklchColorCompanion {
    /** The OKLCH colour of an opaque sRGB colour (alpha is ignored); hue in 0..360 degrees. */
    public OklchColor fromArgb(int argb) {
        // Each channel is scaled to 0..1 and then converted from gamma-encoded sRGB to linear
        // light.
        double r = LinearRgbCompanion.fromSrgbComponent(((argb >> 16) & 0xFF) / 255.0d);
        double g = LinearRgbCompanion.fromSrgbComponent(((argb >> 8) & 0xFF) / 255.0d);
        double b = LinearRgbCompanion.fromSrgbComponent((argb & 0xFF) / 255.0d);
        // Linear sRGB to LMS cone responses, then to OKLab
        double l = Math.cbrt(0.4122214708d * r + 0.5363325363d * g + 0.0514459929d * b);
        double m = Math.cbrt(0.2119034982d * r + 0.6806995451d * g + 0.1073969566d * b);
        double s = Math.cbrt(0.0883024619d * r + 0.2817188376d * g + 0.6299787005d * b);
        double lightness = 0.2104542553d * l + 0.7936177850d * m - 0.0040720468d * s;
        double labA = 1.9779984951d * l - 2.4285922050d * m + 0.4505937099d * s;
        double labB = 0.0259040371d * l + 0.7827717662d * m - 0.8086757660d * s;
        // atan2 gives -180..180 degrees, and negative values are shifted into 0..360 below.
        double hue = Math.toDegrees(Math.atan2(labB, labA));
        // Only lightness is clamped to 0..1; white (0xFFFFFFFF) gives lightness about 1 and chroma
        // about 0, and greys get hue 0.
        return new OklchColor(Math.min(Math.max(lightness, 0.0d), 1.0d), Math.hypot(labA, labB), hue < 0 ? hue + 360 : hue);
    }
}
