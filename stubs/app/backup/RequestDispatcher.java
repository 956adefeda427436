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

    public MeasurementWorker getWorker() {
        return worker;
    }
}
