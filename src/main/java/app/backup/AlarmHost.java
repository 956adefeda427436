/*
 * Holds one Context, fixed at construction.
 */
package app.backup;

import android.content.Context;

public final class AlarmHost {
    public final Context context;

    public AlarmHost(Context context) {
        this.context = context;
    }
}
