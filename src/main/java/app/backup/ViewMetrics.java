/*
 * Immutable record of four edges plus width and height; the constructor takes its arguments as
 * start, top, end, bottom, not in field declaration order.
 */
package app.backup;

public final class ViewMetrics {
    public final int bottom;
    public final int end;
    public final int start;
    public final int top;
    public final int width;
    public final int height;

    public ViewMetrics(int start, int top, int end, int bottom, int width, int height) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
        this.width = width;
        this.height = height;
    }
}
