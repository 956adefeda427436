/*
 * Draws a thumbnail as a Kotlin function object that receives a CanvasScope. It first draws a
 * random background through DrawCallback, using bounds taken from the holder's bitmap. It then
 * draws a tinted icon centered at 62% of size and a ripple drawn from the supplied drawable. The
 * RenderState holder is shared state: it supplies the context and bitmap and caches the ripple
 * together with the size it was built for.
 */
package app.backup;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.graphics.drawable.DrawableKt;

import java.util.Random;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;

public final class ThumbnailRenderer extends Lambda implements Function1 {

    public final Random random;
    public final RenderState holder;
    public final int size;
    public final ThemeColors color;
    public final int iconResId;
    public final Drawable drawable;

    public ThumbnailRenderer(Random random, RenderState holder, int size, ThemeColors color, int iconResId, Drawable drawable) {
        super(1);
        this.random = random;
        this.holder = holder;
        this.size = size;
        this.color = color;
        this.iconResId = iconResId;
        this.drawable = drawable;
    }

    @Override
    public final Object invoke(Object obj) {
        CanvasScope drawScope = (CanvasScope) obj;
        Bitmap bitmap = this.holder.bitmap;
        Rect randomBounds = CanvasScope.randomBounds(this.random, bitmap, 4, 4, false);
        // The same random instance picks the bounds and then drives drawRandom, so the sequence of
        // random values depends on this call order.
        CanvasScope.drawRandom(drawScope, this.random, true, new DrawCallback(this.holder, this.color, randomBounds, 5));

        // For size 100 the icon is round(62.0) = 62 pixels and the offset is (100 - 62) / 2 = 19,
        // which centers it.
        int iconSize = MathKt.roundToInt(this.size * 0.62f);
        float offset = (this.size - iconSize) / 2.0f;
        Canvas canvas = drawScope.getCanvas();
        RenderState state = this.holder;
        int iconResId = this.iconResId;
        ThemeColors color = this.color;
        int size = this.size;
        Drawable drawable = this.drawable;
        // The save count is restored in finally, so the translation does not carry over into later
        // drawing even if a step throws.
        int saveCount = canvas.save();
        canvas.translate(offset, offset);
        try {
            // Draw the colored icon at 50% opacity
            ContextThemeWrapper ctx = state.context;
            Drawable icon = AppCompatResources.getDrawable(ctx, iconResId);
            int colorValue = color.colorValue;
            float alpha = 0.5f;
            // 255 * 0.5 is 127.5, which truncates to 127; the clamp keeps the value within 0 to
            // 255 if alpha changes.
            int alphaInt = (int) (255 * alpha);
            alphaInt = alphaInt < 0 ? 0 : alphaInt > 255 ? 255 : alphaInt;
            // The top byte of colorValue is replaced, so 127 becomes alpha 0x7F whatever alpha the
            // theme color had.
            DrawableCompat.setTint(icon, alphaInt << 24 | colorValue & 0x00ffffff);
            // The bounds start at the origin because the canvas is already translated by the
            // centering offset.
            icon.setBounds(new Rect(0, 0, iconSize, iconSize));
            icon.draw(drawScope.getCanvas());

            // Update ripple effect if size changed
            if (state.lastSize != size) {
                state.ripple = new RippleEffect(size, 0.2f, 4);
                state.lastSize = size;
            }
            RippleEffect ripple = state.ripple;
            if (ripple == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            // The drawable is converted to an icon-sized bitmap on every call and drawn with full
            // alpha in the theme color.
            ripple.draw(DrawableKt.toBitmap(drawable, iconSize, iconSize, null), drawScope.getCanvas(), 255, 0, color.colorValue);
        } finally {
            canvas.restoreToCount(saveCount);
        }
        return Unit.INSTANCE;
    }
}
