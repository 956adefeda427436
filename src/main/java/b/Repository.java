/*
 * Holds the Context it was given and has no other state.
 */
package b;

import android.content.Context;

public final class Repository {
    public final Context context;

    public Repository(Context ctx) {
        this.context = ctx;
    }
}
