package b;

/** A measurement listener in the form the measurement service takes. */
public final class ListenerWrapper {
    /**
     * The same listener, unchanged; the wrapper only changes the type passed to the service.
     */
    public final MeasurementListener listener;

    public ListenerWrapper(MeasurementListener listener) {
        this.listener = listener;
    }
}
