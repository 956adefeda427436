package app.backup;

/** Dismisses the dialog it holds when run. */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final OverlayDialog dialog;

    public IndexedRunnable(int kind, OverlayDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.dismiss();
    }
}
