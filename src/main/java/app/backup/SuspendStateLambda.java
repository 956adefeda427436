/*
 * Coroutine body that sets fetchController.stage to 1 and then calls refresh. It has no suspension
 * points, so invokeSuspend finishes in one step. create builds a fresh instance bound to the same
 * controller and the given continuation, and invoke creates one and runs it at once, returning
 * Unit.
 */
package app.backup;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SuspendStateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FetchController fetchController;

    public SuspendStateLambda(FetchController fetchController, Continuation continuation) {
        super(2, continuation);
        this.fetchController = fetchController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows the exception if the resumed result is a failure, before the controller is
        // touched.
        ResultKt.throwOnFailure(obj);
        // The stage is set before refresh runs, so refresh already sees stage 1.
        fetchController.stage = 1;
        fetchController.refresh();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SuspendStateLambda(this.fetchController, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create ignores the scope argument; the cast here only checks its type.
        SuspendStateLambda suspendStateLambda = (SuspendStateLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        suspendStateLambda.invokeSuspend(unit);
        return unit;
    }
}
