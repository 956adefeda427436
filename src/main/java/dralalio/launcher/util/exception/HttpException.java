package dralalio.launcher.util.exception;

import org.json.JSONException;
import org.json.JSONObject;

/** The backend answered with an error status; its body may name an error code. */
public class HttpException extends ServerConnectionException {
    public final int statusCode;
    private final String body;

    public HttpException(int statusCode, String body) {
        // The message carries only the status, e.g. "HTTP 404", and there is no cause. Catching
        // ServerConnectionException also catches this.
        super("HTTP " + statusCode, null);
        this.statusCode = statusCode;
        this.body = body;
    }

    /** The "error" field of the body, or null when the body has none. */
    public String errorCode() {
        try {
            // A body that isn't a JSON object gives null instead of throwing, and so does a body
            // without an "error" field.
            return new JSONObject(body).optString("error", null);
        } catch (JSONException e) {
            return null;
        }
    }
}
