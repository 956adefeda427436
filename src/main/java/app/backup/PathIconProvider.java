/*
 * Builds a StyledIcon from a drawable resource, a resolved color and a vector path, as a Kotlin
 * suspend lambda of three arguments. invoke copies the captured settings into a fresh instance,
 * stores the context argument on it and runs invokeSuspend at once, so each call builds its own
 * icon without suspending. Path data comes from a ShapePathList at a fixed index; if it cannot be
 * parsed, a built-in outline is used.
 */
package app.backup;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.PathParser;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class PathIconProvider extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Context context;
    public final int colorResId;
    public final ColorResolver colorResolver;
    public final int pathIndex;
    public final PathSource pathSource;
    public final Integer resourceId;

    public PathIconProvider(Integer resourceId, ColorResolver colorResolver, int colorResId, PathSource pathSource, int pathIndex, Continuation completion) {
        super(3, completion);
        this.resourceId = resourceId;
        this.colorResolver = colorResolver;
        this.colorResId = colorResId;
        this.pathSource = pathSource;
        this.pathIndex = pathIndex;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Context context = this.context;
        // resourceId must be non-null here, since intValue on null throws NullPointerException.
        Drawable drawable = DrawableFactory.getDrawable(context, this.resourceId.intValue());
        ColorStateValue color = this.colorResolver.resolve(context, this.colorResId);

        // pathSource.lookup must hold a ShapePathList or this cast throws ClassCastException.
        String pathData = ((ShapePathList) this.pathSource.lookup).getString(this.pathIndex);
        Path path;
        try {
            // PathParser throws a RuntimeException on malformed data, which the catch below turns
            // into the fallback shape.
            path = PathParser.createPathFromPathData(pathData);
        } catch (RuntimeException unused) {
            // Unparsable path data falls back to a squircle outline.
            path = PathParser.createPathFromPathData("M50,0 C10,0 0,10 0,50 0,90 10,100 50,100 90,100 100,90 100,50 100,10 90,0 50,0 Z");
        }
        return new StyledIcon(drawable, color, 0.0f, path, 4);
    }

    @Override
    public final Object invoke(Object scope, Object layoutContext, Object completion) {
        // The first argument, scope, is never read; only the context and continuation are used.
        Context context = (Context) layoutContext;
        Continuation continuation = (Continuation) completion;
        PathIconProvider pathIconProvider;
        pathIconProvider = new PathIconProvider(resourceId, colorResolver, colorResId, pathSource, pathIndex, continuation);
        // The context must be set before invokeSuspend runs, because that method reads
        // this.context rather than a parameter.
        pathIconProvider.context = context;
        return pathIconProvider.invokeSuspend(Unit.INSTANCE);
    }
}
