package app.backup;

/**
 * The arc's bounding square is twice offset times size; size 10 and offset 0.5 give a 10 by 10
 * square.
 */
public final class SemicircleShape extends KeyUtils {
    @Override
    public final void buildPath(float size, float offset, PathBuilder builder) {
        builder.addArc(0f, size * offset, 180f, 90f);
        float boundsSize = 2f * offset * size;
        ArcShape main = new ArcShape(0f, 0f, boundsSize, boundsSize);
        main.startAngle = 180;
        main.sweepAngle = 90;
        builder.segments.add(main);
        ArcPathShape shape = new ArcPathShape(main);
        builder.setStartAngle(180f);
        builder.shapes.add(shape);
        builder.angle = 270;
        // End point of the arc on its bounding circle
        float centerX = (boundsSize + 0f) * 0.5f;
        float centerY = (boundsSize - 0f) * 0.5f;
        // cos 270° is about 0 and sin 270° is -1, so the end lands at the top middle of the
        // square, e.g. (5, 0) for a 10 by 10 square.
        builder.x = centerX + centerY * (float)Math.cos(Math.toRadians(270));
        builder.y = centerX + centerY * (float)Math.sin(Math.toRadians(270));
    }
}
