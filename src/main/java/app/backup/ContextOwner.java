package app.backup;

import android.content.Context;

/** A provider that holds the context. */
public interface ContextOwner {
    /**
     * The context this provider holds.
     */
    Context getContext();
}
