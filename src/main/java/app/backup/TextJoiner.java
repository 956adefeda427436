package app.backup;

import android.content.Context;

/** Joins texts from string resources with a two-argument format resource such as "%1$s %2$s". */
public final class TextJoiner {

    private TextJoiner() {
    }

    /** Joins the given texts in order, skipping the null ones; the trailing int is the callers' default-argument mask. */
    public static CharSequence buildMessage(Context context, int joinRes, int first, int second, Integer third, Integer fourth, int defaults) {
        CharSequence text = context.getText(first);
        // second is an int and never null, so only third and fourth can be skipped.
        for (Integer next : new Integer[]{second, third, fourth}) {
            if (next != null) {
                // Each step wraps the text so far. With "%1$s %2$s" and texts A, B and C, the
                // result is "A B C".
                text = context.getString(joinRes, text, context.getText(next));
            }
        }
        return text;
    }
}
