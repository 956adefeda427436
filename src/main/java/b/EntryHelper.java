package b;

import android.content.Context;
import android.content.Intent;

public final class EntryHelper {
    private EntryHelper() {
    }

    /** Opens the entry's target from its context. */
    public static void dispatch(Context context, Intent target) {
        // Throws ActivityNotFoundException when nothing handles target; it is not caught here.
        context.startActivity(target);
    }
}
