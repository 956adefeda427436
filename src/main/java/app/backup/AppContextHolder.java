/*
 * Wraps one Android Context in a final public field set at construction.
 */
package app.backup;

import android.content.Context;

public final class AppContextHolder {
    public final Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }
}
