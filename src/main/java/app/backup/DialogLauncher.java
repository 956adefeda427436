/*
 * Inflates a layout and lets the callback fill in its root view. It then wraps that root as the
 * only content of an AlertDialog, shows it and returns it.
 */
package app.backup;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/** Shows a dialog of a layout, filled by its callback. */
public final class DialogLauncher {
    public final Context context;

    public DialogLauncher(Context context) {
        this.context = context;
    }

    public AlertDialog show(int layout, TileIconPreviewCallback callback) {
        // With no parent and attach false, the AlertDialog becomes the root's parent once setView
        // runs.
        View root = LayoutInflater.from(context).inflate(layout, null, false);
        callback.bind(root);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(root).create();
        dialog.show();
        return dialog;
    }
}
