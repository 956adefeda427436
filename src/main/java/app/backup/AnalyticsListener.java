/*
 * A callback that receives an event's name together with its parameter bundle.
 */
package app.backup;

import android.os.Bundle;

public interface AnalyticsListener {
    void onEvent(Bundle params, String name);
}
