package dralalio.launcher.util.exception;

/** The backend could not be reached. */
public class ServerUnreachableException extends ServerConnectionException {

    /**
     * The message is fixed; the cause holds why the backend was unreachable.
     */
    public ServerUnreachableException(Throwable cause) {
        super("Server unreachable", cause);
    }
}
