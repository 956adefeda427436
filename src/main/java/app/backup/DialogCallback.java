package app.backup;

/** Opens a help article: reports the row's analytics name, then opens its link. */
public final class DialogCallback implements ViewClickListener {
    public final String name;
    public final EvaluationCallback callback;
    public final String link;

    public DialogCallback(String name, EvaluationCallback callback, String link, int kind) {
        this.name = name;
        this.callback = callback;
        this.link = link;
    }

    @Override
    public void onClick(ClickEvent event) {
        AnalyticsTracker.addNameToBundle(callback.analytics, name);
        WebLinkOpener.open(event.view.getContext(), link);
    }
}
