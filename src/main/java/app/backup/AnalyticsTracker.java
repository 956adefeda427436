package app.backup;

public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    /** Reports the named event. */
    public static void addNameToBundle(Analytics analytics, String name) {
        analytics.logEvent(name);
    }
}
