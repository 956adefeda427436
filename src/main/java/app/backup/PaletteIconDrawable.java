/*
 * Wraps an icon, tinting it with the first colour and drawing a filled circle of the second colour
 * behind it.
 */
package app.backup;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/** An icon tinted with the palette's first colour on a circle of its second. */
public final class PaletteIconDrawable extends DrawableWrapper {
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PaletteIconDrawable(Drawable icon, int primary, int secondary) {
        // mutate() comes before tinting so the tint does not spread to other drawables sharing
        // this icon's state.
        super(icon.mutate());
        icon.setTint(primary);
        background.setColor(secondary);
    }

    @Override
    public void draw(Canvas canvas) {
        // The circle is centred in the bounds with half their width as radius, e.g. 48 px wide
        // gives radius 24.
        canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), getBounds().width() / 2f, background);
        super.draw(canvas);
    }
}
