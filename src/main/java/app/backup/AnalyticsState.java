package app.backup;

import android.app.Activity;

/** What the analytics and app categorization pages and their dialogs work on. */
public final class AnalyticsState {
    public final AnalyticsSettings settings;
    /** The home screen's tips, whose wellbeing tip the opt-in buttons dismiss. */
    public final ScreenController screen;
    public final ReportingSettings reportingSettings;
    public final CategorizationPrefs categorizationPrefs;
    public final Activity target;

    /**
     * target is the screen the pages open on; switch 1 casts it to SettingsActivity.
     */
    public AnalyticsState(AnalyticsSettings settings, ScreenController screen, ReportingSettings reportingSettings, CategorizationPrefs categorizationPrefs, Activity target) {
        this.settings = settings;
        this.screen = screen;
        this.reportingSettings = reportingSettings;
        this.categorizationPrefs = categorizationPrefs;
        this.target = target;
    }
}
