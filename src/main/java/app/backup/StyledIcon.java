/*
 * Builds a row icon: a background (the path filled over its 100 by 100 box, else an oval) in the
 * background colour, with the drawable tinted in the foreground colour on top. toDrawable stacks
 * the two, insetting the drawable by (1 - scale) / 2 on each side. Used as a Drawable itself, it
 * builds that stack lazily on first use and forwards bounds, drawing, alpha and colour filter to
 * it. applyTo gives an ImageView the same look through its colour filter, background and padding
 * instead.
 */
package app.backup;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.widget.ImageView;

/** A row icon: a drawable, optionally tinted on a round coloured background and scaled down. */
public final class StyledIcon extends Drawable {
    public final Drawable drawable;
    public final ColorStateValue colors;
    public final float scale;
    /** The background's shape in a 100 by 100 box; round when there is none. */
    public final Path path;

    private Drawable layers;

    /** Bit 4 of {@code defaults} leaves the scale at its default. */
    public StyledIcon(Drawable drawable, ColorStateValue colors, float scale, Object path, int defaults) {
        this.drawable = drawable;
        this.colors = colors;
        // With bit 4 set, a passed 0.9 is ignored and scale becomes 0.6, so the drawable spans the
        // middle 60% of the icon.
        this.scale = (defaults & 4) != 0 ? 0.6F : scale;
        // Any other argument, null included, leaves path null and the background round.
        this.path = path instanceof Path ? (Path) path : null;
    }

    public StyledIcon(Drawable drawable, ColorStateValue colors, float scale) {
        this(drawable, colors, scale, null, 0);
    }

    public StyledIcon(Drawable drawable, ColorStateValue colors) {
        this(drawable, colors, 0.6F, null, 0);
    }

    /** The icon as one drawable: tinted, scaled down, on its round background. */
    public Drawable toDrawable() {
        // Tints the wrapped drawable itself, so the tint stays on that object after this call.
        drawable.setTint(colors.foreground);
        // The background is first in the layer list, so it is drawn beneath. InsetDrawable applies
        // the fraction on each side: scale 0.6 gives (1 - 0.6) / 2 = 0.2, leaving the middle 60%.
        return new LayerDrawable(new Drawable[] {background(), new InsetDrawable(drawable, (1F - scale) / 2F)});
    }

    private Drawable background() {
        if (path != null) {
            // PathShape scales the 100 by 100 path box onto the drawable's bounds, so path
            // coordinates stay in that box whatever the icon's size.
            ShapeDrawable shape = new ShapeDrawable(new PathShape(path, 100F, 100F));
            shape.getPaint().setColor(colors.background);
            return shape;
        }
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(colors.background);
        return background;
    }

    public void applyTo(ImageView image) {
        image.setImageDrawable(drawable);
        // Without colours the drawable is shown plain, with no tint, background or padding.
        if (colors != null) {
            image.setColorFilter(colors.foreground);
            image.setBackground(background());
            // This is the same inset as in toDrawable, in pixels of the layout width: a 100 px
            // view at scale 0.6 gets 20 px on each side. A MATCH_PARENT width of -1 gives -0.2,
            // which truncates to 0.
            int inset = (int) (image.getLayoutParams().width * (1F - scale) / 2F);
            image.setPadding(inset, inset, inset, inset);
        }
    }

    /**
     * The stack is built once and kept. Later bounds reach it through onBoundsChange.
     */
    private Drawable layers() {
        if (layers == null) {
            layers = toDrawable();
            // Copies bounds set before the stack existed.
            layers.setBounds(getBounds());
        }
        return layers;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        layers().setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        // The intrinsic size is the wrapped drawable's, so the background takes that size too.
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        layers().draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        layers().setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        layers().setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always translucent, since the oval or path background leaves the corners uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
