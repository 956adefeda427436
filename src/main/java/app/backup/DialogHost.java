package app.backup;

/**
 * Holds the context, dialog, shared marker and callback together so they can be passed around as
 * one value. All fields are final and are set only by the constructor.
 */
public final class DialogHost {
    public final HostContext context;
    public final HostDialog dialog;
    public final SharedMarker sharedMarker;
    public final HostCallback callback;
    /** Whether the dialog's buttons take taps. */
    public boolean enabled = true;
    /** Whether the tip shows again the next time (the calendar tip clears it once shown). */
    public boolean showAgain = true;
    /** Set when the dialog's work changed what the caller shows (an icon pack change). */
    public boolean changed;

    public DialogHost(HostContext context, HostDialog dialog,
                      SharedMarker sharedMarker,
                      HostCallback callback) {
        this.context = context;
        this.dialog = dialog;
        this.sharedMarker = sharedMarker;
        this.callback = callback;
    }

    public void hide(android.view.View view) {
        view.setVisibility(android.view.View.GONE);
    }
}
