package app.backup;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend block that runs the holder's prepared statement, bound to (1, 3),
 * inside a database transaction.
 */
public final class FavoritesCleanupLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final FavoritesState owner;

    public FavoritesCleanupLambda(FavoritesState owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Each call builds a fresh continuation, so no state is shared between invocations.
        return ((FavoritesCleanupLambda) create((CoroutineScope) p1, (Continuation) p2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, before any database work starts.
        ResultKt.throwOnFailure(result);

        // The holder is read through owner on each run, so the current statement and database are
        // used.
        DatabaseHolder holder = owner.databaseHolder;
        RoomDatabase database = holder.database;
        final SharedSQLiteStatement tracker = holder.tracker;
        // Room hands back its cached statement, or a new one while that one is in use. Either way,
        // it must be returned through release.
        SupportSQLiteStatement tracked = tracker.acquire();
        // The token is bound to (1, 3) before the try block. This is why the outer finally can
        // always release it.
        tracked.bindLong(1, 3);
        try {
            // Throws if called inside a suspending transaction, before any transaction has begun
            // here.
            database.assertNotSuspendingTransaction();
            // Begun only once the token is ready, so each begun transaction reaches the
            // endTransaction below.
            database.beginTransaction();
            try {
                tracked.executeUpdateDelete();
                // The transaction is marked successful only after the delete returns. If it throws,
                // endTransaction rolls back.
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
        // Each new instance keeps the owner but nothing from an earlier run.
        return new FavoritesCleanupLambda(owner, continuation);
    }
}
