package app.backup;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the analytics service: keeps the reported event names instead of sending them. */
public final class LoggedAnalytics implements Analytics {
    public final List<String> events = new ArrayList<>();

    @Override
    public void logEvent(String name) {
        events.add(name);
    }
}
