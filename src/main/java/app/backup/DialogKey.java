/*
 * Immutable holder of the Context that DialogHelper.show builds the details dialog on.
 */
package app.backup;

import android.content.Context;

/** Where dialogs are shown. */
public final class DialogKey {
    public final Context context;

    public DialogKey(Context context) {
        this.context = context;
    }
}
