package app.backup;

import dralalio.launcher.R;

/** Opens the help article on updating the app. */
public final class LearnMoreAction implements ViewClickListener {
    public static final LearnMoreAction instance = new LearnMoreAction();

    @Override
    public void onClick(ClickEvent event) {
        WebLinkOpener.open(event.view.getContext(), event.view.getContext().getString(R.string.help_link_update));
    }
}
