/*
 * Keeps the saved values, label and resume result for a suspending call on a LambdaHost, which
 * hands control back to the host when it resumes.
 */
package app.backup;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendLambdaContinuation extends ContinuationImpl {
    public final LambdaHost host;
    public Object savedState1, savedState2, savedState3, savedState4;
    public Object result;
    public int label;
    public Object stateHolder;

    public SuspendLambdaContinuation(final LambdaHost host, final Continuation completion) {
        super(completion);
        this.host = host;
    }

    @Override public final Object invokeSuspend(final Object result) {
        this.result = result;
        // high bit marks the state machine as being resumed
        label |= 0x80000000;
        // Passes this continuation back to the host, which holds the label and the saved state.
        return host.invokeLambda(null, null, null, this);
    }
}
