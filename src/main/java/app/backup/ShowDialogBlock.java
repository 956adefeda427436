/*
 * A coroutine block that shows a dialog titled with the item's label, using the host's context,
 * and then finishes with Unit. It never suspends.
 */
package app.backup;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Shows the option's item in a dialog: its label. */
public final class ShowDialogBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    private final ActivityHost host;
    private final LauncherItem item;

    public ShowDialogBlock(ActivityHost host, LauncherItem item, Continuation completion) {
        super(2, completion);
        this.host = host;
        this.item = item;
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A failure handed in from the resumed continuation is rethrown before any dialog is
        // shown.
        ResultKt.throwOnFailure(result);
        DialogHelper.show(host.context, dialog -> {
            ((DialogBuilder) dialog).setTitle(item.label);
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Each call makes a fresh copy bound to the given completion and runs it at once, with
        // Unit as the starting result.
        return ((ShowDialogBlock) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // The copy shares this block's host and item; the scope value is not kept.
        return new ShowDialogBlock(host, item, completion);
    }
}
