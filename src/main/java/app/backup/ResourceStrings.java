package app.backup;

import android.content.Context;

public final class ResourceStrings {

    private ResourceStrings() {
    }

    /** Fills the format {@code formatRes} with the texts {@code firstRes} and {@code secondRes}. */
    public static String joinStrings(Context context, int formatRes, int firstRes, int secondRes, Object unused, Object unused2, int defaults) {
        // The texts fill the format's first and second arguments: "%1$s and %2$s" gives "A and B".
        // The last three parameters are ignored.
        return context.getString(formatRes, context.getString(firstRes), context.getString(secondRes));
    }
}
