package app.backup;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** Rings of a colour around a bitmap, spreading over spread of the size, with the bitmap drawn over them. */
public final class RippleEffect {
    private final int size;
    private final float spread;
    private final int rings;

    public RippleEffect(int size, float spread, int rings) {
        this.size = size;
        this.spread = spread;
        this.rings = rings;
    }

    /** Draws the rings and, with alpha, the bitmap at (left, 0). */
    public void draw(Bitmap bitmap, Canvas canvas, int alpha, int left, int color) {
        // The rings share the spread evenly: size 100, spread 0.3 and 3 rings give a step of 10.
        float step = size * spread / rings;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is half a step wide, which leaves a gap between rings.
        paint.setStrokeWidth(step / 2f);
        paint.setColor(color);
        // Rings start outside half the bitmap's longer side: a 40 by 20 bitmap gives radius 20 and
        // rings at 30, 40 and 50.
        float radius = Math.max(bitmap.getWidth(), bitmap.getHeight()) / 2f;
        for (int i = 1; i <= rings; i++) {
            canvas.drawCircle(left + bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, radius + i * step, paint);
        }
        Paint bitmapPaint = new Paint();
        bitmapPaint.setAlpha(alpha);
        // Drawn last so the bitmap covers the rings. The alpha applies only to the bitmap.
        canvas.drawBitmap(bitmap, left, 0, bitmapPaint);
    }
}
