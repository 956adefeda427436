package app.backup;

/**
 * Stands in for the analytics helpers: hands events to the analytics stand-in.
 */
public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    public static void logEvent(final Analytics analytics, final String name) {
        analytics.logEvent(name);
    }
}
