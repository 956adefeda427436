package app.backup;

import android.view.ViewGroup;

/** Puts overlay dialogs on the layer above an activity's content and takes them off again. */
public final class DialogController {
    public final ViewGroup layer;

    public DialogController(ViewGroup layer) {
        this.layer = layer;
    }

    public final void show(OverlayDialog dialog) {
        // MATCH_PARENT both ways, so the container covers the layer and receives taps outside the
        // content.
        this.layer.addView(dialog.container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** With arg 1 a tap outside the dialog's content closes it; with 0 it doesn't. */
    public final void setCancelable(OverlayDialog dialog, int arg) {
        // Any nonzero arg counts as cancelable. Even with null the container stays clickable, so
        // taps never reach views below.
        dialog.container.setOnClickListener(arg != 0 ? view -> dialog.dismiss() : null);
    }

    public final void remove(OverlayDialog dialog) {
        this.layer.removeView(dialog.container);
    }
}
