package app.backup;

public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    public static void logEvent(Analytics analytics, String name) {
        analytics.logEvent(name);
    }

    /** Names the page shown (its name in the settings' state) after the screen it tracks. */
    public static void trackScreen(PreferenceScreen screen, Object content, String name) {
        // Only the key is set; content plays no part and nothing is logged.
        screen.key = name;
    }

    /** Reports the named event. */
    public static void addNameToBundle(Analytics analytics, String name) {
        // Does the same as logEvent.
        analytics.logEvent(name);
    }
}
