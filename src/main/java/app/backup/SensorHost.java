/*
 * Holds the Context its owner reads from and nothing more.
 */
package app.backup;

import android.content.Context;

public final class SensorHost {
    public final Context context;

    public SensorHost(Context context) {
        this.context = context;
    }
}
