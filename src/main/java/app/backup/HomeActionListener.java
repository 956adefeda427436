package app.backup;

import dralalio.launcher.settings.SettingsActivity;

/**
 * Rows of the home widget pages: 0 opens the clock page. Adding (1) and moving (2, 3) widgets
 * happen on the home screen, which shows no widgets.
 */
public final class HomeActionListener implements ViewClickListener {
    private final SettingsHost host;
    private final boolean isHomeScreen;
    private final int action;

    public HomeActionListener(SettingsHost host, boolean isHomeScreen, int action) {
        this.host = host;
        this.isHomeScreen = isHomeScreen;
        this.action = action;
    }

    @Override
    public void onClick(ClickEvent event) {
        if (action == 0) {
            PreferenceScreen clock = new PreferenceScreen(host.context);
            new HomeScreenPreferences(host, isHomeScreen, 1).invoke(clock);
            ((SettingsActivity) host.context).open(clock);
        }
    }
}
