/*
 * Runs a coil image request as a suspending call and turns the drawable it gives into a bitmap.
 * run is a coroutine state machine: a first call makes a BitmapLoadStep, state 0 starts the
 * request, and if the loader suspends, the resumed step re-enters run in state 1 with the loader's
 * result.
 */
package app.backup;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableKt;

import coil.ImageLoader;
import coil.request.ImageRequest;
import coil.request.ImageResult;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Loads the request's image through the image loader as a bitmap; null when it gives none. */
public final class BitmapLoader {
    public final ImageLoader imageLoader;
    public final ImageRequest request;

    public BitmapLoader(ImageLoader imageLoader, ImageRequest request) {
        this.imageLoader = imageLoader;
        this.request = request;
    }

    /** The suspending load; a resumed {@link BitmapLoadStep} comes back here with the loader's result. */
    public static Object run(BitmapLoader loader, Object unused, Continuation continuation) {
        BitmapLoadStep step;
        // A step coming back on resume has the sign bit set on its label; clearing it restores the
        // saved state for the switch. Any other continuation gets a fresh step at state 0.
        if (continuation instanceof BitmapLoadStep && (((BitmapLoadStep) continuation).stateLabel & Integer.MIN_VALUE) != 0) {
            step = (BitmapLoadStep) continuation;
            step.stateLabel -= Integer.MIN_VALUE;
        } else {
            step = new BitmapLoadStep(loader, continuation);
        }
        Object result = step.result;
        switch (step.stateLabel) {
            case 0:
                ResultKt.throwOnFailure(result);
                step.owner = loader;
                step.request = loader.request;
                step.loader = loader.imageLoader;
                step.stateLabel = 1;
                result = loader.imageLoader.execute(loader.request, step);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        Drawable drawable = ((ImageResult) result).getDrawable();
        // The bitmap takes the drawable's intrinsic width and height.
        step.bitmap = drawable == null ? null : DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
        return step.bitmap;
    }
}
