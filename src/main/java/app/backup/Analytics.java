package app.backup;

/** The app's analytics events. */
public interface Analytics {
    /**
     * Takes only the event's name; no parameters go with it.
     */
    void logEvent(String name);
}
