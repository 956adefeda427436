package app.backup;

public final class SuspendLambdaContinuation extends ContinuationBase {
    public final LambdaHost host;
    public Object savedState1, savedState2, savedState3, savedState4;
    public Object result;
    public int label;
    public ChangeSet stateHolder;

    public SuspendLambdaContinuation(final LambdaHost host, final ContinuationHandle completion) {
        super(completion);
        this.host = host;
    }

    /**
     * Stores the result before re-entering the lambda so the resumed step can read it.
     */
    @Override public final Object resumeStep(final Object result) {
        this.result = result;
        // high bit marks the state machine as being resumed
        label |= 0x80000000;
        // Null arguments are passed because the state lives in this continuation.
        return host.invokeLambda(null, null, null, this);
    }
}
