package dralalio.launcher.util.exception;

/** A billing request that failed. */
public class BrException extends Exception {
    /**
     * It is checked, with a message and no cause, so callers must catch or declare it.
     */
    public BrException(String message) {
        super(message);
    }
}
