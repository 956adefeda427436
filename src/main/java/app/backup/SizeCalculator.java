package app.backup;

import coil.size.Dimension;
import coil.size.Scale;

/**
 * Turns a Coil target dimension into pixels.
 */
public final class SizeCalculator {
    private SizeCalculator() {
    }

    /** A side in pixels; an undefined side is the smallest int when filling, the largest when fitting. */
    public static int computeSize(Dimension dimension, Scale scale) {
        // Any other Dimension counts as undefined and falls to the extremes below.
        if (dimension instanceof Dimension.Pixels) {
            return ((Dimension.Pixels) dimension).px;
        }
        return scale == Scale.FILL ? Integer.MIN_VALUE : Integer.MAX_VALUE;
    }
}
