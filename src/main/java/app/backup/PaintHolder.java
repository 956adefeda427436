package app.backup;

import android.graphics.Paint;

public final class PaintHolder {
    /** Filters when a bitmap is drawn turned or mirrored. */
    public static final Paint defaultPaint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Private constructor: the class only holds its static paint.
     */
    private PaintHolder() {
    }
}
