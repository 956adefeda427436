package backup;

/** A request that says whether it produced its result. */
public interface PendingRequest {
    boolean produce();
}
