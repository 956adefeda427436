package app.backup;

/**
 * Suspend block that runs the holder's prepared statement, bound to (1, 3),
 * inside a database transaction.
 */
public final class ReferrerRetryContinuation extends ContinuationImpl implements BiInvokable {

    public final NodeRegistry owner;

    public ReferrerRetryContinuation(NodeRegistry owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Each call builds a fresh continuation, so no state is shared between invocations.
        return ((ReferrerRetryContinuation) create((CoroutineScope) p1, (Continuation) p2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultUtils.throwOnFailure(result);

        DatabaseHolder holder = owner.databaseHolder;
        AppDatabase database = holder.database;
        database.beginTransaction();
        final Tracker tracker = holder.tracker;
        Token tracked = tracker.openTracker();
        // The token is bound to (1, 3) before the try block. This is why the outer finally can
        // always release it.
        tracked.update(1, 3);
        try {
            database.prepare();
            try {
                tracked.complete();
                // The transaction is marked successful only after complete() returns. If prepare
                // or complete throws, endTransaction rolls back.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            // The token is released even when the transaction fails.
            tracker.release(tracked);
        }
        return Unit.INSTANCE;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        return new ReferrerRetryContinuation(owner, continuation);
    }
}
