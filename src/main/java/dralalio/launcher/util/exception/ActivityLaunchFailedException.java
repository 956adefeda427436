package dralalio.launcher.util.exception;

/** An activity could not be started. */
public class ActivityLaunchFailedException extends RuntimeException {

    /**
     * It is unchecked, so callers need no throws clause; the cause keeps the underlying failure.
     */
    public ActivityLaunchFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
