package app.backup;

/** Opens a help article: reports the row's analytics name, then opens its link. */
public final class HelpArticleClickListener implements ViewClickListener {
    public final String name;
    public final HelpArticles callback;
    public final String link;

    public HelpArticleClickListener(String name, HelpArticles callback, String link, int kind) {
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
