package b;

/** A launched permission request, under its registry key. */
public final class PendingRequest {
    public final String key;

    public PendingRequest(String key) {
        this.key = key;
    }
}
