/*
 * Keeps the Context it is built with in one public field.
 */
package app.backup;

import android.content.Context;

public final class ConnectivityHost {
    public final Context context;

    public ConnectivityHost(Context context) {
        this.context = context;
    }
}
