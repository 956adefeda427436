/*
 * Holds the suspended state of a Dispatcher.execute call. When resumed, it stores the incoming
 * result, sets the sign bit of label and calls execute again, passing itself as the continuation
 * so that state carries over.
 */
package app.backup;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DispatcherContinuation extends ContinuationImpl {
    public DispatcherContinuation(Dispatcher dispatcher, Continuation continuation) {
        super(continuation);
        this.dispatcher = dispatcher;
    }

    public final Dispatcher dispatcher;
    public int label;
    public Object result;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // mark the call as resumed before re-entering it
        this.label |= Integer.MIN_VALUE;
        return dispatcher.execute(null, this);
    }
}
