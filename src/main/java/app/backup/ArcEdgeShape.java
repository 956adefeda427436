/*
 * Traces a shape edge as a right-angled peak at the edge's centre: two 45-degree lines meet at an
 * apex offset (√2−1)·radius toward negative y.
 */
package app.backup;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

public final class ArcEdgeShape extends EdgeTreatment {
    public final float radius;

    public ArcEdgeShape(float radius) {
        this.radius = radius - 1E-3F;
    }

    @Override
    public final void getEdgePath(float length, float center, float interpolation, ShapePath shapePath) {
        double r = radius;
        float x = (float) (Math.sqrt(2) * r/2);
        // Since x is r/√2, y equals x; for example, r=10 gives x=y≈7.07 with the apex at y≈−4.14.
        float y = (float) Math.sqrt(Math.pow(r, 2) - Math.pow(x, 2));
        shapePath.reset(center - x, -(float) (Math.sqrt(2) * r - r) +  y, 270, 0);
        shapePath.lineTo(center, -(float) (Math.sqrt(2) * r - r));
        shapePath.lineTo(center + x, -(float) (Math.sqrt(2) * r - r) + y);
    }

}
