/*
 * Collects events in memory in the order logEvent is called, alongside the host it was built for
 * and a single logger instance made with it.
 */
package b;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Records analytics events with their origin and time. */
public class EventRecorder {
    public final RecorderHost host;
    public final DefaultLogger logger = new DefaultLogger();
    public final List<Object[]> events = new ArrayList<>();

    public EventRecorder(RecorderHost host) {
        this.host = host;
    }

    public DefaultLogger getLogger() {
        return logger;
    }

    public void logEvent(String origin, String name, Bundle params, boolean checkOrigin, boolean notify, long timestamp) {
        // Each event becomes a four-element array of origin, name, params and timestamp, appended
        // after earlier ones.
        events.add(new Object[]{origin, name, params, timestamp});
    }
}
