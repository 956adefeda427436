package app.backup;

import android.graphics.Bitmap;
import android.view.ContextThemeWrapper;

/** What a thumbnail is drawn from: the themed context, the texture bitmap, and the ripple made for the last size. */
public final class RenderState {
    public final ContextThemeWrapper context;
    public final Bitmap bitmap;
    /**
     * Not final: the ripple is replaced when the size differs from lastSize.
     */
    public RippleEffect ripple;
    public int lastSize;
    public final ThemeBinder themeBinder = new ThemeBinder();

    public RenderState(ContextThemeWrapper context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }
}
