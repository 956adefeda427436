package app.backup;

import android.content.Context;

/** Texts of the dialogs built on a {@link DialogBuilder}. */
public final class DialogTexts {

    private DialogTexts() {
    }

    /** Gives the dialog the title and returns the message, both from string resources. */
    public static CharSequence titledMessage(Context context, int titleRes, DialogBuilder dialog, int messageRes) {
        // Sets the title as a side effect; the caller still has to place the returned message.
        dialog.setTitle(context.getText(titleRes));
        return context.getText(messageRes);
    }
}
