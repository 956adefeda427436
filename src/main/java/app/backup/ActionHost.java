package app.backup;

import android.content.Context;

/** The screen that the actions of a settings sheet start their activities from. */
public final class ActionHost {
    public final Context source;

    public ActionHost(Context source) {
        this.source = source;
    }
}
