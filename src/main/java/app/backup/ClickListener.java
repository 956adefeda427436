/*
 * One of six help links, chosen by the index given at construction, is opened through
 * WebLinkOpener on each click.
 */
package app.backup;

import dralalio.launcher.R;

/** The help dialog's buttons; {@code button} picks the link that it opens. */
public final class ClickListener implements ViewClickListener {
    /**
     * Indexed by button, so button must be from 0 to 5; indexes 2 and 3 both open the help page.
     */
    private static final int[] LINKS = {R.string.help_link_feature_requests, R.string.help_link_request_feature,
            R.string.help_link_help_page, R.string.help_link_help_page, R.string.help_link_reported_bugs, R.string.help_link_report_bug};
    public final PreferenceScreen screen;
    public final int button;

    public ClickListener(HelpArticles callback, PreferenceScreen screen, int button) {
        this.screen = screen;
        this.button = button;
    }

    @Override
    public void onClick(ClickEvent event) {
        // The string is looked up in the screen's context at click time, not at construction.
        WebLinkOpener.open(screen.context, screen.context.getString(LINKS[button]));
    }
}
