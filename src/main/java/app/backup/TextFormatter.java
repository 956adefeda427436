package app.backup;

import android.content.Context;

/**
 * Turns a name into display text.
 */
public interface TextFormatter {
    String format(String name);

    /** Fills the format {@code formatRes} with the text {@code firstRes} and {@code second}. */
    static String formatString(Context context, int formatRes, int flags, int firstRes, String second, Object unused, int defaults) {
        return context.getString(formatRes, context.getString(firstRes), second);
    }
}
