package app.backup;

public final class SuspendTargetContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final SuspendTarget target;

    public SuspendTargetContinuation(SuspendTarget suspendTarget, Completion completion) {
        super(completion);
        this.target = suspendTarget;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label is set before the call, so target.suspend can tell it was
        // re-entered through this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.target.suspend(null, null, null, this);
    }
}
