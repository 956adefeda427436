package app.backup;

/**
 * The analytics page's switches: 0 error and usage reports, 1 advanced usage analytics (joining
 * thanks the user), 2 app categorization, which shows its notice before it is turned on and asks
 * before it is turned off.
 */
public final class AnalyticsSwitchHandler implements ViewClickListener {
    private final AnalyticsState state;
    private final int kind;

    public AnalyticsSwitchHandler(AnalyticsState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void onClick(ClickEvent event) {
        switch (kind) {
            case 0:
                state.reportingSettings.setEnabled(event.checked);
                return;
            case 1:
                new AnalyticsConsentHandler(state, 8).setAnalyticsEnabled(event.checked);
                if (event.checked) {
                    DialogHelper.show(state.target, ThankYouStep.instance);
                }
                return;
            default:
                if (event.checked) {
                    new AnalyticsConsentHandler(state, 2).populateSettings(new PreferenceScreen(state.target));
                } else {
                    new AnalyticsConsentHandler(state, 1).setAnalyticsEnabled(false);
                }
        }
    }
}
