/*
 * A coroutine body for the changelog prompt. invoke builds a fresh copy bound to the caller's
 * continuation through create and runs invokeSuspend at once. That dispatches LEAVE_OPINION with
 * the preferences as its argument and finishes without suspending.
 */
package app.backup;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** After a changelog closes, asks the screen to show the prompt to leave an opinion. */
public final class ChangelogShowTask extends SuspendLambda implements Function2<Object, Object, Object> {
    private final ChangelogPreferences changelog;

    public ChangelogShowTask(ChangelogPreferences changelog, Continuation continuation) {
        super(2, continuation);
        this.changelog = changelog;
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Rethrows any failure the coroutine was started or resumed with, before the dispatch
        // happens.
        ResultKt.throwOnFailure(result);
        changelog.dispatcher.dispatch(DisplayTarget.LEAVE_OPINION, changelog);
        return Unit.INSTANCE;
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        return new ChangelogShowTask(changelog, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((ChangelogShowTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
