package app.backup;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

/**
 * The arc's bounding square is twice offset times size; size 10 and offset 0.5 give a 10 by 10
 * square.
 */
public final class SemicircleShape extends CornerTreatment {
    @Override
    public final void getCornerPath(float size, float offset, ShapePath builder) {
        builder.reset(0f, size * offset, 180f, 90f);
        float boundsSize = 2f * offset * size;
        // The arc from 180° sweeping 90° ends at the top middle of the square, e.g. (5, 0) for a
        // 10 by 10 square.
        builder.addArc(0f, 0f, boundsSize, boundsSize, 180f, 90f);
    }
}
