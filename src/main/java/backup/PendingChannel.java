package backup;

/** A launch waiting for its result: who launched it and its request code. */
public final class PendingChannel {
    public final String key;
    public final int requestCode;

    public PendingChannel(String key, int requestCode) {
        this.key = key;
        this.requestCode = requestCode;
    }
}
