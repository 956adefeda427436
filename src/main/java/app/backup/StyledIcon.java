package app.backup;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

/** A row icon: a drawable, optionally tinted on a round coloured background and scaled down. */
public final class StyledIcon {
    public final Drawable drawable;
    public final ColorStateValue colors;
    public final float scale;

    public StyledIcon(Drawable drawable, ColorStateValue colors, float scale, Object unused, int defaults) {
        this.drawable = drawable;
        this.colors = colors;
        this.scale = scale;
    }

    public void applyTo(ImageView image) {
        image.setImageDrawable(drawable);
        if (colors != null) {
            image.setColorFilter(colors.foreground);
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.OVAL);
            background.setColor(colors.background);
            image.setBackground(background);
            int inset = (int) (image.getLayoutParams().width * (1F - scale) / 2F);
            image.setPadding(inset, inset, inset, inset);
        }
    }
}
