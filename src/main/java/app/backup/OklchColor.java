/*
 * Immutable color in OKLCH coordinates (lightness, chroma, hue in degrees) with clamping helpers
 * and conversion to a packed ARGB int. The adjust methods clamp one field and return the same
 * instance when nothing changes; otherwise they build a replacement through the static copy mask
 * helper. toArgb checks the ranges, then converts through OKLab and LMS to linear sRGB. It lowers
 * chroma by bisection until the color fits the gamut, keeping lightness and hue.
 */
package app.backup;

import java.util.Arrays;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public final class OklchColor {
    public static final OklchColorCompanion Companion = new OklchColorCompanion();
    public final double lightness;
    public final double chroma;
    public final double hue;

    public OklchColor(double lightness, double chroma, double hue) {
        this.lightness = lightness;
        this.chroma = chroma;
        this.hue = hue;
    }

    /**
     * Bitmask keep picks the fields taken from oklchColor instead of the arguments: 1 lightness, 2
     * chroma, 4 hue. Mask 6 keeps chroma and hue, for example.
     */
    public static OklchColor copy(OklchColor oklchColor, double lightness, double chroma, double hue, int keep) {
        if ((keep & 1) != 0) {
            lightness = oklchColor.lightness;
        }
        if ((keep & 2) != 0) {
            chroma = oklchColor.chroma;
        }
        if ((keep & 4) != 0) {
            hue = oklchColor.hue;
        }
        // Throws NullPointerException when oklchColor is null, even if the mask takes no field
        // from it.
        oklchColor.getClass();
        return new OklchColor(lightness, chroma, hue);
    }

    public final OklchColor adjustLightness(Offset offset) {
        double d = this.lightness;
        double doubleValue = ((Number) RangesKt.coerceIn(d, offset)).doubleValue();
        // Mask 6 keeps chroma and hue; the equality check avoids allocating when lightness already
        // lies inside offset.
        return doubleValue == d ? this : copy(this, doubleValue, 0.0d, 0.0d, 6);
    }

    public final OklchColor adjustChroma(double maxChroma) {
        // Chroma is clamped into 0..maxChroma; mask 5 keeps lightness and hue.
        Offset offset = new Offset(0.0d, maxChroma);
        double d2 = this.chroma;
        double doubleValue = ((Number) RangesKt.coerceIn(d2, offset)).doubleValue();
        return doubleValue == d2 ? this : copy(this, 0.0d, doubleValue, 0.0d, 5);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OklchColor)) {
            return false;
        }
        OklchColor oklchColor = (OklchColor) obj;
        return Double.compare(this.lightness, oklchColor.lightness) == 0 && Double.compare(this.chroma, oklchColor.chroma) == 0 && Double.compare(this.hue, oklchColor.hue) == 0;
    }

    public final int hashCode() {
        long doubleToLongBits = Double.doubleToLongBits(this.lightness);
        // Folds each field's double bits with multiplier 31, which agrees with equals comparing
        // through Double.compare.
        int i = (((int) (doubleToLongBits ^ (doubleToLongBits >>> 32))) * 31) + ((int) ((Double.doubleToLongBits(this.chroma) >>> 32) ^ Double.doubleToLongBits(this.chroma)));
        long hueBits = Double.doubleToLongBits(this.hue);
        return ((int) ((hueBits >>> 32) ^ hueBits)) + (i * 31);
    }

    public final boolean isAchromatic() {
        // Chroma below 0.035 counts as gray, so 0.03 is achromatic and 0.04 is not.
        return this.chroma < 0.035d;
    }

    public final String toString() {
        // Lightness is shown as a percent with one decimal and hue is rounded, so 0.5, 0.1, 200.4
        // gives Oklch(l≈50.0%, c≈0.100, h≈200°).
        return String.format("Oklch(l≈%.1f%%, c≈%.3f, h≈%d°)", Arrays.copyOf(new Object[]{Double.valueOf(this.lightness * 100), Double.valueOf(this.chroma), Integer.valueOf(MathKt.roundToInt(this.hue))}, 3));
    }

    public final int toArgb() {
        double d = this.lightness;
        // The negated comparisons also reject NaN, since every comparison with NaN is false.
        if (!(0.0d <= d) || !(d <= 1.0d)) {
            throw new IllegalArgumentException("lightness " + d + " not in range");
        }
        double upper = this.chroma;
        if (!(0.0d <= upper) || !(upper <= 0.37d)) {
            throw new IllegalArgumentException("chroma " + upper + " not in range");
        }
        double h = this.hue;
        if (!(0.0d <= h) || !(h <= 360.0d)) {
            throw new IllegalArgumentException("hue " + h + " not in range");
        }
        // Bisects the chroma until the color fits inside the sRGB gamut.
        OklchColor oklchColor = this;
        // lower holds the largest chroma known to fit and upper the smallest known to fail; upper
        // starts at the requested chroma, so an in-gamut first try returns at once.
        double lower = 0.0d;
        while (true) {
            double radians = Math.toRadians(oklchColor.hue);
            double c = oklchColor.chroma;
            double cos = Math.cos(radians) * c;
            double sin = Math.sin(radians) * c;
            double l = oklchColor.lightness;
            // Hue and chroma give the OKLab a and b axes, which the standard OKLab matrix maps to
            // cube roots of the LMS responses.
            double lRoot = (0.2158037573d * sin) + ((0.3963377774d * cos) + l);
            double mRoot = (l - (0.1055613458d * cos)) - (0.0638541728d * sin);
            double sRoot = (l - (cos * 0.0894841775d)) - (sin * 1.291485548d);
            double lCone = (lRoot * lRoot) * lRoot;
            double mCone = (mRoot * mRoot) * mRoot;
            double sCone = sRoot * sRoot * sRoot;
            // OKLab to linear sRGB
            double linearRed = (0.2309699292d * sCone) + ((4.0767416621d * lCone) - (3.3077115913d * mCone));
            double linearGreen = ((2.6097574011d * mCone) + (-1.2684380046d * lCone)) - (0.3413193965d * sCone);
            double linearBlue = (sCone * 1.707614701d) + ((lCone * (-0.0041960863d)) - (mCone * 0.7034186147d));
            Integer argb = null;
            LinearRgb rgb;
            // A color is accepted only when all three linear channels lie in 0..1; otherwise argb
            // stays null.
            if (0.0d <= linearRed && linearRed <= 1.0d && 0.0d <= linearGreen && linearGreen <= 1.0d && 0.0d <= linearBlue && linearBlue <= 1.0d) {
                rgb = new LinearRgb(linearRed, linearGreen, linearBlue);
            } else {
                rgb = null;
            }
            if (rgb != null) {
                LinearRgbCompanion companion = LinearRgb.Companion;
                double red = LinearRgbCompanion.toSrgbComponent(companion, rgb.red);
                double green = LinearRgbCompanion.toSrgbComponent(companion, rgb.green);
                double blue = LinearRgbCompanion.toSrgbComponent(companion, rgb.blue);
                // Each channel is scaled to 0..255, rounded and clamped; red goes to bits 16 to
                // 23, green to bits 8 to 15 and blue to bits 0 to 7, and the constant sets alpha
                // to 255.
                int i = RangesKt.coerceIn(MathKt.roundToInt(red * 255.0d), 0, 255) << 16;
                int i2 = RangesKt.coerceIn(MathKt.roundToInt(green * 255.0d), 0, 255) << 8;
                argb = RangesKt.coerceIn(MathKt.roundToInt(blue * 255.0d), 0, 255) | i | i2 | (-16777216);
            }
            if (argb != null) {
                // Stops once the fitting chroma is within 0.0001 of the failing bound.
                if (upper - c < 0.0001d) {
                    return argb;
                }
            } else {
                // A failing chroma becomes the new upper bound and the next try is the midpoint
                // with lower; for example, 0.3 failing with lower 0 tries 0.15, and if 0.15 fits
                // the next try is 0.225.
                upper = c;
                c = lower;
            }
            // Copies from this with mask 5, so lightness and hue stay those of the original color
            // on every try.
            oklchColor = copy(this, 0.0d, (upper + c) / 2, 0.0d, 5);
            lower = c;
        }
    }
}
