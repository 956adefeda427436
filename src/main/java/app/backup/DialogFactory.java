package app.backup;

import android.app.AlertDialog;
import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class DialogFactory {
    private DialogFactory() {
    }

    /**
     * Shows a notice with a title, an icon and one button that runs the action. The unnamed
     * arguments are the callers' defaults; the trailing int is their default-argument mask.
     */
    public static AlertDialog showNotice(Context context, int titleRes, CharSequence message, int messageRes, int buttonRes,
            Object extra, int style, int iconRes, Object view, Object secondary, boolean cancelable, Object tag, long delay,
            Function0 action, int defaults) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(message)
                .setIcon(iconRes)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (d, which) -> action.invoke())
                .create();
        // Shown before returning, so the caller gets a live dialog it can dismiss.
        dialog.show();
        return dialog;
    }
}
