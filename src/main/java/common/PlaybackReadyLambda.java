/*
 * A suspend lambda that asks its ready source to prepare on the main thread and returns, as a
 * Boolean, whether the source is ready now.
 */
package common;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** MediaUtils.awaitPlaybackReady's main-thread step. */
public final class PlaybackReadyLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    private final ReadySource source;

    public PlaybackReadyLambda(ReadySource source, Object unused, Continuation continuation) {
        super(2, continuation);
        this.source = source;
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A failed result from an earlier step is rethrown here, before prepareOnMain runs.
        ResultKt.throwOnFailure(result);
        return Boolean.valueOf(source.prepareOnMain());
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new PlaybackReadyLambda(source, null, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Each call builds a fresh copy bound to the given completion and runs it at once with
        // Unit, so every call starts from the first step.
        return ((PlaybackReadyLambda) create(scope, (Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
