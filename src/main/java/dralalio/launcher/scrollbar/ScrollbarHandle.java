package dralalio.launcher.scrollbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The app list's scrollbar handle: a tinted background with a mark drawn in the foreground colour. */
public final class ScrollbarHandle extends View {
    public int foregroundColor;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScrollbarHandle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The mark is a circle at the centre whose radius is a quarter of the shorter side, e.g. a
        // 40 by 120 px handle gives radius 10 px.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 4f, paint);
    }
}
