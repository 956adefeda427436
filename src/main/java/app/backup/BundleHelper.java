package app.backup;

import android.os.Bundle;

public final class BundleHelper {
    private BundleHelper() {
    }

    /** The message's sender ({@code android.messagingUser}) of the given type. */
    public static Object getParcelable(Bundle extras, Class type) {
        // This typed overload of getParcelable needs API 33; it gives null when the key is absent.
        return extras.getParcelable("android.messagingUser", type);
    }
}
