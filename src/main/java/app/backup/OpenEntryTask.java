/*
 * A coroutine body in suspend-lambda form that opens a now-playing item's player by running one
 * SessionLauncher with the captured entry, app key, item, router and view. invoke builds a fresh
 * copy through create and starts it, and invokeSuspend runs the launch once, using label to know
 * whether it has started.
 */
package app.backup;

import android.view.View;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Opens a now-playing item's player through its notification entry ([SessionLauncher]). */
public final class OpenEntryTask extends SuspendLambda implements Function2<Object, Object, Object> {
    private final NotificationAction entry;
    private final AppKey actions;
    private final NowPlayingItem item;
    private final Router router;
    private final View view;
    private int label;

    public OpenEntryTask(NotificationAction entry, AppKey actions, Continuation continuation, NowPlayingItem item, Router router, View view) {
        super(2, continuation);
        this.entry = entry;
        this.actions = actions;
        this.item = item;
        this.router = router;
        this.view = view;
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            // Set before launching so that, if launch suspends, the resuming call skips the launch
            // and returns Unit instead of launching twice.
            label = 1;
            // Passing this as the continuation makes the launcher resume this task;
            // COROUTINE_SUSPENDED goes up so the caller waits.
            if (new SessionLauncher(entry, actions, item, router, view).launch(this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        return new OpenEntryTask(entry, actions, continuation, item, router, view);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((OpenEntryTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
