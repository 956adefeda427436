package app.backup;

import dralalio.launcher.util.exception.ServerConnectionException;

/** The backend refused a takeout request with the given code. */
public final class TakeoutException extends ServerConnectionException {
    public final TakeoutErrorCode code;

    public TakeoutException(TakeoutErrorCode code, Throwable cause) {
        // The code is in the message too, so logs show it without reading the field.
        super("Data request refused: " + code, cause);
        this.code = code;
    }
}
