/*
 * Opens a details dialog for a UI event, optionally logging a "details_dialog" analytics event
 * first, by building a request from the dialog's stored config.
 */
package app.backup;

public final class DetailsDialogListener {
    public final Analytics host;
    public DetailsDialog dialog;

    public DetailsDialogListener(Analytics host) {
        this.host = host;
    }

    public final void showDetails(UiEvent node, boolean track) {
        // events of a policy whose context type is 5 are ignored
        if (!(node instanceof LauncherItem && ((LauncherItem)node).context.type == 5)) {
            if (track) {
                AnalyticsTracker.logEvent(this.host, "details_dialog");
            }

            // With no dialog assigned, the event is dropped after any logging.
            DetailsDialog dialog = this.dialog;
            if (dialog != null) {
                DetailsConfig config = dialog.config;
                DetailsRequest request = new DetailsRequest(node, config.analytics, config.title, config.message, config.flags);
                NodeBase requestNode = request.node;
                // No request is shown when its node is an attached node that already has a child.
                if (!(requestNode instanceof AttachedNode) || ((AttachedNode)requestNode).child == null) {
                    DialogHelper.show(dialog.owner, request);
                }
            }
        }
    }
}
