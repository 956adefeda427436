package app.backup;

/** Hands a registered listener on as the listener type its caller reads. */
public final class ListenerCasts {
    private ListenerCasts() {
    }

    public static Object castListener(Object listener) {
        // No conversion happens; the same object comes back unchanged.
        return listener;
    }
}
