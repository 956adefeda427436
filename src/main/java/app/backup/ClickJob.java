/*
 * A coroutine body that, when invoked, runs the target's onClick with the controller at once and
 * returns Unit without suspending.
 */
package app.backup;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The click work that {@link DispatchLambda} 24 launches on the controller's scope. */
public final class ClickJob implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final ScopedController controller;
    private final ClickTarget target;

    public ClickJob(ScopedController controller, ClickTarget target, Continuation<?> continuation) {
        this.controller = controller;
        this.target = target;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // The scope and continuation arguments are ignored; the constructor's continuation is not
        // stored either.
        target.onClick(controller);
        return Unit.INSTANCE;
    }
}
