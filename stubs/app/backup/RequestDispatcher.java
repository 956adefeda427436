package app.backup;

/**
 * Stand-in for a type of the analytics measurement service (not here): the active screen, kept on its
 * worker's thread.
 */
public final class RequestDispatcher {
    public String activeName;
    public ScreenInfo activeScreen;
    private final MeasurementWorker worker;

    public RequestDispatcher(MeasurementWorker worker) {
        this.worker = worker;
    }

    /** The last failed request's code and failure. */
    public int lastErrorCode;
    public Throwable lastError;

    public void dispatch(boolean failed, int code, Throwable error, byte[] body) {
        lastErrorCode = code;
        lastError = error;
    }

    public void dispatchError(String name, int code, Throwable error, byte[] body, java.util.Map headers) {
        dispatch(true, code, error, body);
    }

    public MeasurementWorker getWorker() {
        return worker;
    }
}
