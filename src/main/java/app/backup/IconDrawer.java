/*
 * Draws onto a CanvasScope in one of two modes, chosen by which constructor ran and recorded in
 * kind. Mode 0 loads a drawable resource, binds theme colors to the target through the
 * RenderState's ThemeBinder, then draws the drawable sized into a square. Mode 1 fills the whole
 * canvas with a color, picks random bounds for a bitmap, and hands a DrawCallback to the random
 * drawing routine. invoke casts its argument and delegates to draw.
 */
package app.backup;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.Random;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IconDrawer extends Lambda implements Function1 {

    /**
     * In mode 0 this holds a drawable resource id; in mode 1 it is the fill color.
     */
    public final int color;
    public final int size;
    public final Object source;
    /**
     * 0 comes from the RenderState constructor and 1 from the Random constructor, and draw casts
     * source and payload to match.
     */
    public final int kind;
    public final Object payload;

    public IconDrawer(RenderState source, int color, int size, ThemeColors themeColors) {
        super(1);
        this.kind = 0;
        this.source = source;
        this.color = color;
        this.size = size;
        this.payload = themeColors;
    }

    public IconDrawer(Random source, Bitmap payload, int color, int size) {
        super(1);
        this.kind = 1;
        this.source = source;
        this.payload = payload;
        this.color = color;
        this.size = size;
    }

    public final void draw(CanvasScope target) {
        switch (this.kind) {
            case 0: {
                ContextThemeWrapper context = ((RenderState) this.source).context;
                int iconRes = this.color;
                Object colorResources = ColorResources.INSTANCE;
                Drawable drawable = AppCompatResources.getDrawable(context, iconRes);
                int size = this.size;
                // The bounds form a square at the origin, so size 48 gives (0,0)-(48,48).
                Rect bounds = new Rect(0, 0, size, size);

                RenderState state = (RenderState) this.source;
                ThemeColors colors = (ThemeColors) this.payload;
                ThemeBinder binder = state.themeBinder;
                // Binding runs before drawing so the theme colors are applied to the target when
                // the drawable is drawn.
                binder.bind(colors, target);

                Drawable sized = DrawableUtils.withSize(drawable, this.size, 2);
                CanvasScope.drawWith(target, sized, bounds, null, false, 12);
                return;
            }

            default: {
                Random random = (Random) this.source;
                Bitmap bitmap = (Bitmap) this.payload;
                // Calling getClass forces a NullPointerException here if target is null.
                target.getClass();
                Rect bounds = CanvasScope.randomBounds(random, bitmap, 3, 3, true);
                int color = this.color;
                // The solid fill goes down first, so whatever drawRandom paints lands on top of
                // it.
                target.getCanvas().drawColor(color);
                // The callback gets a RenderState with no context wrapping the bitmap, and the
                // same fill color as its ThemeColors.
                DrawCallback drawCallback = new DrawCallback(new RenderState(null, bitmap), new ThemeColors(color), bounds, 2);
                CanvasScope.drawRandom(target, random, true, drawCallback);
                return;
            }
        }
    }

    /**
     * The argument must be a CanvasScope, or the cast throws ClassCastException. The method always
     * returns UnitResult.INSTANCE.
     */
    @Override
    public final Object invoke(Object arg) {
        Unit result = Unit.INSTANCE;

        switch (this.kind) {
            case 0:
                draw((CanvasScope) arg);
                return result;

            default:
                draw((CanvasScope) arg);
                return result;
        }
    }
}
