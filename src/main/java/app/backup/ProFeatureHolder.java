package app.backup;

import android.content.Context;

/** Where a Pro feature was found: the screen that shows its notice. */
public final class ProFeatureHolder {
    /**
     * Holding it keeps the screen alive while the holder is referenced.
     */
    public final Context context;

    public ProFeatureHolder(Context context) {
        this.context = context;
    }
}
