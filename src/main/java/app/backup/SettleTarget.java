package app.backup;

/** The call a built SheetSettleBuilder runs on settle. */
public interface SettleTarget {
    /**
     * The outcome goes to the callback rather than being returned.
     */
    void onSettle(SettleRequest request, ResultCallback callback);
}
