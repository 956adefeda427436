/*
 * Wraps one Context, stored as given, in a public final field.
 */
package app.backup;

import android.content.Context;

public final class ContactSearchHolder {
    public final Context context;

    public ContactSearchHolder(Context context) {
        this.context = context;
    }
}
