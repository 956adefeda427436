package app.backup;

import java.util.Arrays;
import java.util.List;

import dralalio.launcher.R;
import dralalio.launcher.settings.SettingsActivity;

/**
 * The analytics page's switches: 0 error and usage reports, 1 advanced usage analytics (its page, where joining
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
                // The switch's new state is written straight through, with no dialog.
                state.reportingSettings.setEnabled(event.checked);
                return;
            case 1: {
                // The initiative's page (DialogBuilderFunction 0): while off, Count me in (thanks follow) or No thanks; while
                // on, Request data, Keep enabled or Disable. A choice goes back to the analytics page.
                SettingsActivity settings = (SettingsActivity) state.target;
                PreferenceScreen page = new PreferenceScreen(settings);
                new DialogBuilderFunction(0, state, 0).invoke(page);
                List<String> choices = Arrays.asList(settings.getString(R.string.button_count_me_in), settings.getString(R.string.button_no_thanks),
                        settings.getString(R.string.button_keep_enabled), settings.getString(R.string.button_disable));
                // Only items whose title is one of the four choices are wrapped; all other items
                // keep their own click.
                for (PrefItem item : page.items) {
                    // Captured before the replacement, so the wrapper calls the item's own action
                    // and not itself.
                    ViewClickListener choice = item.onClick;
                    if (item.title != null && choices.contains(item.title.toString())) {
                        item.onClick = chosen -> {
                            choice.onClick(chosen);
                            // The choice runs first and the page closes next; the thanks come
                            // last, and only after Count me in.
                            settings.onBackPressed();
                            if (choices.get(0).equals(item.title.toString())) {
                                DialogHelper.show(settings, ThankYouStep.instance);
                            }
                        };
                    }
                }
                settings.open(page);
                return;
            }
            // Any kind other than 0 and 1 is app categorization: turning it on builds the notice
            // page, and turning it off goes through the consent handler's kind 1.
            default:
                if (event.checked) {
                    new AnalyticsConsentHandler(state, 2).populateSettings(new PreferenceScreen(state.target));
                } else {
                    new AnalyticsConsentHandler(state, 1).setAnalyticsEnabled(false);
                }
        }
    }
}
