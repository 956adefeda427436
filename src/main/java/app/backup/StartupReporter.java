package app.backup;

/** Reports the steps of the first start to the app's analytics. */
public final class StartupReporter {
    public final Analytics analytics;

    public StartupReporter(Analytics analytics) {
        this.analytics = analytics;
    }

    public final void report(String event) {
        // Only the event name is passed on.
        this.analytics.logEvent(event);
    }
}
