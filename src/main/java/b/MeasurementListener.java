package b;

import android.os.Bundle;

/** Told of the analytics measurement's events. */
public interface MeasurementListener {
    /**
     * Like MeasurementEventCallback, plus the time the event was logged.
     */
    void onEvent(String origin, String name, Bundle params, long timestamp);
}
