/*
 * Retry decisions: one check for exceptions, one for operation results.
 */
package app.backup;

public interface RetryPolicy {
    public boolean shouldRetryException(Exception exception);

    public boolean shouldRetryResult(OperationResult result);
}
