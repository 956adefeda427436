package b;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume state for one step of owner; owner is fixed at construction.
 */
public final class ContinuationState extends ContinuationImpl {
    public int label;
    public Object result;

    public SuspendOwner fallback;

    public final SuspendOwner owner;

    public ContinuationState(SuspendOwner owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stored on this frame before runStep receives it.
        this.result = result;
        // The sign bit of the label marks that the step is being resumed.
        this.label |= Integer.MIN_VALUE;
        return owner.runStep(this);
    }
}
