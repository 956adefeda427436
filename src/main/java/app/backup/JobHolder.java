package app.backup;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/** A job running on a scope; {@code job} is null once it is handed over. */
public final class JobHolder {
    public final CoroutineScope scope;
    /**
     * Not final, unlike scope and work; it may be replaced or cleared after construction.
     */
    public Job job;
    public final kotlin.jvm.functions.Function1 work;
    /** The future a collected flow completes, when the job feeds one. */
    public com.google.common.util.concurrent.SettableFuture<Object> future;

    public JobHolder(CoroutineScope scope, Job job, kotlin.jvm.functions.Function1 work) {
        this.scope = scope;
        this.job = job;
        this.work = work;
    }
}
