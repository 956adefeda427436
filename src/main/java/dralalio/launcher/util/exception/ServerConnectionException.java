package dralalio.launcher.util.exception;

/** A request to the backend did not succeed. */
public class ServerConnectionException extends Exception {

    /**
     * It is checked; HomeWeather catches it, including its subclasses, and leaves the weather
     * hidden.
     */
    public ServerConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
