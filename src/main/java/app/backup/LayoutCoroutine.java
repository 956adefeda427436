/*
 * Runs as a coroutine body with no suspension point. invoke builds a fresh copy through create and
 * calls invokeSuspend once, which does all the work synchronously and returns Unit.
 */
package app.backup;

import android.view.View;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Reveals the first start dialog after its first layout: the dialog shows, the background fades in, the logo plays. */
public final class LayoutCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final FirstStartDialog dialog;

    public LayoutCoroutine(FirstStartDialog dialog, Continuation continuation) {
        super(2, continuation);
        this.dialog = dialog;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each run gets a new instance bound to the same dialog and the given continuation.
        return new LayoutCoroutine(this.dialog, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((LayoutCoroutine) this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure result handed in before any view is touched.
        ResultKt.throwOnFailure(result);
        FirstStartDialog dialog = this.dialog;
        dialog.rootView.setVisibility(View.VISIBLE);
        // The fade starts by itself, without start(), and runs while the logo plays.
        dialog.backgroundView.animate().alpha(1F).setInterpolator(Interpolators.ENTER).setDuration(300L);
        dialog.logoView.playAnimation();
        return Unit.INSTANCE;
    }
}
