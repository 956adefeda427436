package app.backup;

/**
 * Outline provider with two forms: kind 0 is a fixed rectangle and kind 1 is a path-based custom
 * outline.
 */
public final class RectangleShape
implements OutlineProvider {
    public final Measure border;
    public final int kind;
    public final String label;
    public final Object position;
    public final RelativeMeasure size;
    public final boolean clip;

    /**
     * Fixed-rectangle form.
     */
    public RectangleShape(String label, Measure border, FixedMeasure position, RelativeMeasure size, boolean clip) {
        kind = 0;
        this.label = label;
        this.border = border;
        this.position = position;
        this.size = size;
        this.clip = clip;
    }

    /**
     * Path form; the border is a RelativeMeasure and the position is a PathSpec.
     */
    public RectangleShape(String label, RelativeMeasure size, RelativeMeasure border, PathSpec position, boolean clip) {
        this.kind = 1;
        this.label = label;
        this.border = border;
        this.position = position;
        this.size = size;
        this.clip = clip;
    }

    @Override
    public final ShapeOutline createOutline(ShapeBounds bounds, ShapeDirection direction, ShapeDensity density) {
        // kind is only ever 0 or 1, so default covers the path form.
        switch (this.kind) {
            default:
                return new CustomOutline(bounds, density, this);
            case 0:
                return new RectangleOutline(bounds, density, this);
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            default:
                // Only the rectangle form has a custom text; the path form uses the Object
                // default.
                return super.toString();
            case 0:
                return "RectangleShape{position=" + border + ", size=" + (Measure) position + "}";
        }
    }
}
