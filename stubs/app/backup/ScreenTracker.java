package app.backup;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a type of the analytics measurement service (not here): keeps the screen views logged,
 * the new screen's name and class in each one's parameters, instead of sending them.
 */
public final class ScreenTracker {
    public final List<Bundle> screenViews = new ArrayList<>();
    private final EventHelper eventHelper = new EventHelper();

    public EventHelper getEventHelper() {
        return eventHelper;
    }

    public void logScreenView(ScreenInfo previous, ScreenInfo current, long timestamp, boolean manual, Bundle params) {
        params.putString("screen_name", current.screenName);
        params.putString("screen_class", current.screenClass);
        screenViews.add(params);
    }
}
