package app.backup;

/**
 * Result of an operation that a RetryPolicy judges; callers use no members of it.
 */
public interface OperationResult {
}
