/*
 * Wraps a throwable as a future's failure result, and builds one such instance when the class
 * loads.
 */
package app.backup;

public final class FailureFuture {
    public final Throwable cause;

    static {
        new FailureFuture(new RuntimeFailure("Failure occurred while trying to finish a future.", 0));
    }

    public FailureFuture(Throwable th) {
        boolean enabled = ComputeConfig.noSharedInstances;
        th.getClass();
        this.cause = th;
    }
}
