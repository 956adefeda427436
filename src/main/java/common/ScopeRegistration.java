/*
 * A suspend lambda that registers a lifecycle coroutine scope as an observer of its own lifecycle,
 * or cancels the scope's job when the lifecycle has already fallen below INITIALIZED.
 */
package common;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.JobKt;

/** Ties a lifecycle's coroutine scope to it: observed while the lifecycle lives, cancelled once it is destroyed. */
public final class ScopeRegistration extends SuspendLambda implements Function2<Object, Object, Object> {
    private final LifecycleCoroutineScopeImpl scope;

    public ScopeRegistration(LifecycleCoroutineScopeImpl scope, Continuation continuation) {
        super(2, continuation);
        this.scope = scope;
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Lifecycle lifecycle = scope.getLifecycle$lifecycle_common();
        // Every lifecycle state except DESTROYED is at least INITIALIZED. So any live lifecycle
        // gets observed, while a destroyed one has its scope's jobs cancelled at once instead of
        // being observed.
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED)) {
            lifecycle.addObserver(scope);
        } else {
            JobKt.cancel(scope.getCoroutineContext(), null);
        }
        return Unit.INSTANCE;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new ScopeRegistration(scope, completion);
    }

    @Override
    public Object invoke(Object value, Object completion) {
        // Each call builds a fresh copy bound to the completion and runs it with Unit, starting
        // from the first step.
        return ((ScopeRegistration) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
