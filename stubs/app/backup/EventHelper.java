package app.backup;

import android.os.Bundle;

/**
 * Stand-in for a type of the analytics measurement service (not here): builds an event's parameters.
 */
public final class EventHelper {
    public Bundle buildParams(String event, Bundle extras, String origin, boolean checkKeys) {
        return extras != null ? new Bundle(extras) : new Bundle();
    }
}
