/*
 * Holds the state of a suspended execute call on a SuspendFunction, keeping the resume result and
 * label; on resume it passes itself back into execute so the call continues from the saved label.
 */
package app.backup;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SourceContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public SuspendFunction source;
    public Object scope;
    public final SuspendFunction function;

    public SourceContinuation(SuspendFunction receiver, Continuation continuation) {
        super(continuation);
        this.function = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return this.function.execute(null, this);
    }
}
