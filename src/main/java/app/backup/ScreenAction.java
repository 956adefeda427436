package app.backup;

/** The learn-more button of the app categorization notice: opens the privacy policy summary. */
public final class ScreenAction implements ViewClickListener {
    private final PreferenceScreen screen;

    public ScreenAction(PreferenceScreen screen, int kind) {
        this.screen = screen;
    }

    @Override
    public void onClick(ClickEvent event) {
        // Opens the page from the screen's context. The click event is not read.
        WebLinkOpener.open(screen.context, "https://help.app.example/article/109-privacy-policy-summary");
    }
}
