package app.backup;

public final class ToneUtils {
    public static TonePalette toTone(OklchColor oklchColor) {
        // Lightness maps 0..1 onto 0.2..1.0 and is then capped at 0.9; chroma is scaled by 0.8.
        // Lightness 0.5 becomes 0.6.
        OklchColor base = new OklchColor((oklchColor.lightness * 0.8d) + 0.19999999999999996d, (oklchColor.chroma * 0.8d) + 0.0d, oklchColor.hue).adjustLightness(new Offset(0.0d, 0.9d));
        OklchColor adjusted = base.adjustLightness(new Offset(0.0d, 0.3d));
        double hue = adjusted.hue;
        // Dark, saturated colors with a hue inside 80..111.5 are moved to the nearer edge of that band.
        return new TonePalette(-1, (80.0d <= hue && hue <= 111.5d && adjusted.chroma >= 0.0592d && adjusted.lightness <= 0.65d ? OklchColor.copy(adjusted, 0.0d, 0.0d, hue < 95.75d ? 80.0d : 111.5d, 3) : adjusted).toArgb(), base.toArgb());
    }
}
