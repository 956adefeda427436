package app.backup;

public final class HelpArticles implements ValueEvaluator {
    public final HelpDialogHost source;
    public final Analytics analytics;

    public HelpArticles(HelpDialogHost source, Analytics analytics) {
        this.source = source;
        this.analytics = analytics;
    }

    /**
     * Adds a row for a help article; a tap reports analyticsName and opens the article's link.
     */
    public final void addArticle(PreferenceScreen screen, CharSequence title, CharSequence description, int iconRes, String link, String analyticsName) {
        Object prompt = new Object();
        HelpArticleClickListener listener = new HelpArticleClickListener(analyticsName, this, link, 7);
        DialogHelper.addIconRow(screen, prompt, title, description, screen.optionAt(iconRes), listener, false, false, 96);
    }
}
