/*
 * A coroutine body that, when run, resumes from its start, calls the host's refresh function once
 * and finishes with Unit.
 */
package app.backup;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Reads the option's list again. */
public final class ReloadBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    private final ActivityHost host;
    private final LauncherItem item;

    public ReloadBlock(ActivityHost host, LauncherItem item, Continuation completion) {
        super(2, completion);
        this.host = host;
        this.item = item;
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A failure handed in on resume is rethrown before any refresh happens.
        ResultKt.throwOnFailure(result);
        host.refresh.invoke();
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Each call builds a fresh instance through create and starts it with Unit, so the same
        // object can be invoked again.
        return ((ReloadBlock) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // The copy keeps the same host and item and takes the new completion.
        return new ReloadBlock(host, item, completion);
    }
}
