package app.backup;

import android.content.Context;

/** Holds the context a receiver is registered with. */
public class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    /**
     * Looks the service up on the held context on each call. Returns null where the name is
     * unknown.
     */
    public Object getSystemService(String name) {
        return context.getSystemService(name);
    }
}
