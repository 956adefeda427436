/*
 * Draws a play or pause glyph that fills its bounds with one anti-aliased paint. When playing it
 * draws two bars, each a third of the width, against the side edges. Otherwise it draws a triangle
 * from the left corners to the middle of the right edge. Alpha and colour filter changes go
 * straight to the paint.
 */
package app.backup;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** The play button's icon: two bars (pause) while playing, else a triangle (play). */
public final class ToggleIconDrawable extends Drawable {
    public final boolean playing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ToggleIconDrawable(boolean playing, int color) {
        this.playing = playing;
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (playing) {
            // With bounds 48 wide, each bar is 16 wide, leaving a 16-wide empty gap in the middle.
            float bar = b.width() / 3f;
            canvas.drawRect(b.left, b.top, b.left + bar, b.bottom, paint);
            canvas.drawRect(b.right - bar, b.top, b.right, b.bottom, paint);
        } else {
            // A fresh path is built on every draw, so it always follows the current bounds.
            Path path = new Path();
            path.moveTo(b.left, b.top);
            path.lineTo(b.right, b.exactCenterY());
            path.lineTo(b.left, b.bottom);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return 48;
    }

    @Override
    public int getIntrinsicHeight() {
        return 48;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        // Translucent, because the anti-aliased edges and the empty space around the glyph are not
        // opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
