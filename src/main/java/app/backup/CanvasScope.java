package app.backup;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.Random;

import kotlin.jvm.functions.Function1;

/** A canvas being drawn on. */
public final class CanvasScope {
    private final Canvas canvas;

    public CanvasScope(Canvas canvas) {
        this.canvas = canvas;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    /** One cell, picked at random, of the bitmap cut into columns by rows; square makes the cell square. */
    public static Rect randomBounds(Random random, Bitmap bitmap, int columns, int rows, boolean square) {
        // Integer division drops the remainder: a 100×60 bitmap in 3 columns by 2 rows gives 33×30
        // cells, and square gives 30×30. Columns and rows must be above 0.
        int width = bitmap.getWidth() / columns;
        int height = bitmap.getHeight() / rows;
        if (square) {
            width = height = Math.min(width, height);
        }
        int left = random.nextInt(columns) * width;
        int top = random.nextInt(rows) * height;
        return new Rect(left, top, left + width, top + height);
    }

    /** Draws the drawable into bounds, through the filter when there is one. The trailing values are Kotlin's defaults. */
    public static void drawWith(CanvasScope scope, Drawable drawable, Rect bounds, ColorFilter filter, boolean unused, int defaults) {
        // The bounds stay set on the drawable after drawing.
        drawable.setBounds(bounds);
        if (filter != null) {
            // Without a filter, whatever filter the drawable already has is kept.
            drawable.setColorFilter(filter);
        }
        drawable.draw(scope.canvas);
    }

    /** Draws with draw; with mirror set, mirrored left to right half of the time. */
    public static void drawRandom(CanvasScope scope, Random random, boolean mirror, Function1<CanvasScope, ?> draw) {
        Canvas canvas = scope.canvas;
        // Restored in finally, so the mirroring is undone even when draw throws.
        int saveCount = canvas.save();
        // A random value is drawn only when mirror is set, so with it off the random sequence is
        // left untouched.
        if (mirror && random.nextBoolean()) {
            canvas.scale(-1f, 1f, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        }
        try {
            draw.invoke(scope);
        } finally {
            canvas.restoreToCount(saveCount);
        }
    }
}
