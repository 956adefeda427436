package dralalio.launcher.play_store;

/** The install referrer could not be read; code 1 is a failed read, 2 a failed connection. */
public final class ReferrerException extends Exception {
    /**
     * Lets callers tell a failed read from a failed connection.
     */
    public final int code;

    public ReferrerException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
