package app.backup;

import android.graphics.Canvas;
import android.graphics.Rect;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Fills the canvas with the colour and draws the texture's cell over it. */
public final class DrawCallback implements Function1<CanvasScope, Unit> {
    private final RenderState state;
    private final ThemeColors color;
    private final Rect bounds;

    /** kind is the id the thumbnail passes; this is the only kind. */
    public DrawCallback(RenderState state, ThemeColors color, Rect bounds, int kind) {
        this.state = state;
        this.color = color;
        this.bounds = bounds;
    }

    @Override
    public Unit invoke(CanvasScope scope) {
        Canvas canvas = scope.getCanvas();
        // The colour goes down first so any area the bitmap leaves transparent shows it.
        canvas.drawColor(color.colorValue);
        // bounds picks the source cell, which is stretched over the whole canvas, so its
        // proportions follow the canvas. A null paint draws with default settings.
        canvas.drawBitmap(state.bitmap, bounds, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        return Unit.INSTANCE;
    }
}
