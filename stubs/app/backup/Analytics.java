package app.backup;

/**
 * Stands in for the analytics service, which can't be had here: the events it is given are
 * dropped.
 */
public final class Analytics {

    public void logEvent(final String name) {
    }
}
