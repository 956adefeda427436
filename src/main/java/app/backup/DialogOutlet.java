package app.backup;

/** Where a dialog tells its owner of the answer. */
public final class DialogOutlet {
    /**
     * Null until an owner assigns it; the last assignment wins.
     */
    public DialogListener listener;
}
