/*
 * Runnable so that dismissing an OverlayDialog can be posted or scheduled. kind is stored, but run
 * never reads it.
 */
package app.backup;

/** Dismisses the dialog it holds when run. */
public final class DismissDialogRunnable implements Runnable {
    public final int kind;
    public final OverlayDialog dialog;

    public DismissDialogRunnable(int kind, OverlayDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.dismiss();
    }
}
