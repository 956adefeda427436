package app.backup;

import android.content.Context;
import android.content.Intent;

/** The screen that the actions of a settings sheet start their activities from; an item's action also names what it starts (target). */
public final class ActionHost {
    public final Context source;
    public final Intent target;

    /**
     * Without a target, target is null and only the source screen is set.
     */
    public ActionHost(Context source) {
        this(source, null);
    }

    public ActionHost(Context source, Intent target) {
        this.source = source;
        this.target = target;
    }
}
