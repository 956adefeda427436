package app.backup;

/** The sRGB transfer functions between linear and encoded channel values, both 0..1. */
public final class LinearRgbCompanion {
    public static double toSrgbComponent(LinearRgbCompanion companion, double linear) {
        // Linear 0.5 encodes to about 0.735; at most 0.0031308 the curve is linear.
        return linear <= 0.0031308d ? linear * 12.92d : 1.055d * Math.pow(linear, 1 / 2.4d) - 0.055d;
    }

    public static double fromSrgbComponent(double encoded) {
        // Encoded 0.5 gives linear about 0.214; the inverse of toSrgbComponent.
        return encoded <= 0.04045d ? encoded / 12.92d : Math.pow((encoded + 0.055d) / 1.055d, 2.4d);
    }
}
