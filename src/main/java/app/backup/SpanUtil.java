/*
 * A static helper that attaches a span to a single space appended to a spannable builder.
 */
package app.backup;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

public final class SpanUtil {
    private SpanUtil() {
    }

    /** Appends a space that shows the span. */
    public static void appendSpan(SpannableStringBuilder builder, Object span) {
        int start = builder.length();
        builder.append(' ');
        // Exclusive-exclusive bounds keep any text appended later outside the span, so the span
        // covers only this one space.
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
