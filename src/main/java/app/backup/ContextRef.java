/*
 * Carries a Context reference in a final field set at construction.
 */
package app.backup;

import android.content.Context;

public final class ContextRef {
    public final Context context;

    public ContextRef(Context context) {
        this.context = context;
    }
}
