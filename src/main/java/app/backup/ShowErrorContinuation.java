/*
 * One-argument suspend lambda that fetches the error service from the Koin root scope and calls
 * show(true) on it; it completes without suspending and yields Unit.
 */
package app.backup;

import dralalio.launcher.LauncherApplication;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

public final class ShowErrorContinuation extends SuspendLambda implements Function1<Object, Object> {
    public final ErrorReporter reporter;

    public ShowErrorContinuation(ErrorReporter reporter, Continuation continuation) {
        super(1, continuation);
        this.reporter = reporter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before the service is touched.
        ResultKt.throwOnFailure(result);
        ((ErrorServiceImpl) LauncherApplication.Companion.getKoin().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(ErrorService.class), null, null)).show(true);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object continuation) {
        // Each invoke builds a new instance with the same reporter, runs its body once and returns
        // Unit.
        ShowErrorContinuation task = new ShowErrorContinuation(this.reporter, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }
}
