/*
 * Runs a wallpaper tile's tap as a coroutine body. Once started, it opens the tile's source and
 * completes with Unit, with no suspension point in between.
 */
package app.backup;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** A wallpaper tile's tap: opens where its source leads. */
public final class TileClickTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WallpaperTileItem item;

    public TileClickTask(WallpaperTileItem item, Continuation continuation) {
        super(2, continuation);
        this.item = item;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Each invoke builds a fresh copy bound to the given continuation and runs it at once.
        return ((TileClickTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        return new TileClickTask(item, continuation);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before anything is opened.
        ResultKt.throwOnFailure(result);
        item.tileSource.open();
        return Unit.INSTANCE;
    }
}
