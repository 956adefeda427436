package b;

import android.os.Bundle;

/** Told of each event that the analytics measurement logs. */
public interface MeasurementEventCallback {
    /**
     * Unlike MeasurementListener, no timestamp comes with the event.
     */
    void onEvent(String origin, String name, Bundle params);
}
