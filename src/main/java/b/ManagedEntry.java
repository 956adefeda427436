package b;

import android.content.Context;
import android.content.Intent;

/** An entry an EntryManager keeps. */
public final class ManagedEntry extends EntryBase {
    /**
     * Adds nothing to EntryBase; the type marks the entries an EntryManager keeps.
     */
    public ManagedEntry(Context context, Intent target) {
        super(context, target);
    }
}
