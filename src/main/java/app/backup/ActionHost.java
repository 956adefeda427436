package app.backup;

import android.content.Context;
import android.content.Intent;

/** What an item's action starts (target) and from where (source). */
public final class ActionHost {
    public final Context source;
    public final Intent target;

    public ActionHost(Context source, Intent target) {
        this.source = source;
        this.target = target;
    }
}
