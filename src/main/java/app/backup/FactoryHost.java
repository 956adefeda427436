package app.backup;

import android.content.Context;

/** The screen a menu shows on. */
public final class FactoryHost {
    public final Context context;

    public FactoryHost(Context context) {
        this.context = context;
    }
}
