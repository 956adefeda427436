/*
 * Continuation for SuspendTarget.suspend: it saves the resumed result, sets the top bit of label,
 * and calls suspend again with itself so the state machine can resume.
 */
package app.backup;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendTargetContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendTarget target;

    public SuspendTargetContinuation(SuspendTarget suspendTarget, Continuation completion) {
        super(completion);
        this.target = suspendTarget;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.target.suspend(null, null, null, this);
    }
}
