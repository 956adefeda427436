package app.backup;

/**
 * Stand-in for a type of the analytics measurement service (not here): where screen changes go.
 */
public final class ScreenEventSource {
    public final RequestDispatcher dispatcher;

    public ScreenEventSource(RequestDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
