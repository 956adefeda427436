package app.backup;

public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    public static void logEvent(Analytics analytics, String name) {
        analytics.logEvent(name);
    }

    /** Reports the named event. */
    public static void addNameToBundle(Analytics analytics, String name) {
        analytics.logEvent(name);
    }
}
