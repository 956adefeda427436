package app.backup;

import dralalio.launcher.R;

/** Opens the help article on the launcher not staying the default home app. */
public final class TroubleshootAction implements ViewClickListener {
    /**
     * Stateless shared instance; reuse it instead of creating new ones.
     */
    public static final TroubleshootAction instance = new TroubleshootAction();

    @Override
    public void onClick(ClickEvent event) {
        // The link is a string resource, so it can differ per locale.
        WebLinkOpener.open(event.view.getContext(), event.view.getContext().getString(R.string.help_link_launcher_not_default));
    }
}
