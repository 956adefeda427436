package app.backup;

import dralalio.launcher.R;

/** Opens a help article. */
public final class LearnMoreAction implements ViewClickListener {
    public static final LearnMoreAction instance = new LearnMoreAction(null, 0);

    /** The article: 0 updating the app, 1 the digital wellbeing initiative. */
    private final int kind;

    /**
     * The screen is not kept; only kind decides the link.
     */
    public LearnMoreAction(PreferenceScreen screen, int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(ClickEvent event) {
        // Any kind other than 1 opens the update article.
        int link = kind == 1 ? R.string.help_link_wellbeing_initiative : R.string.help_link_update;
        WebLinkOpener.open(event.view.getContext(), event.view.getContext().getString(link));
    }
}
