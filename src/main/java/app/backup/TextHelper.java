package app.backup;

import android.content.Context;

public final class TextHelper {

    private TextHelper() {
    }

    /** Sets the text {@code titleRes} as the dialog's title and returns the text {@code textRes}. */
    public static CharSequence formatText(Context context, int titleRes, DialogBuilder dialog, int textRes) {
        dialog.setTitle(context.getText(titleRes));
        // getText keeps styling spans, which getString would drop.
        return context.getText(textRes);
    }
}
