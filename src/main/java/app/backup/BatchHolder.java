package app.backup;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

/** The notification batching switch: where it is stored, the scope its job runs in and the batched notifications' queue. */
public final class BatchHolder {
    public final Context context;
    public final CoroutineScope scope;
    /**
     * Typed Object: the holder only passes the queue on and never reads it.
     */
    public final Object queue;

    public BatchHolder(Context context, CoroutineScope scope, Object queue) {
        this.context = context;
        this.scope = scope;
        this.queue = queue;
    }
}
