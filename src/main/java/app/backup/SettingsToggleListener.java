package app.backup;

import android.app.Activity;
import android.content.Intent;

/**
 * The home-screen switches: 0 weather, 1 battery, 4 clock. Each stores its state; the clock
 * asks the home screen to recreate itself when settings close.
 */
public final class SettingsToggleListener implements ViewClickListener {
    private final SettingsHost host;
    private final int action;

    public SettingsToggleListener(SettingsHost host, int action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public void onClick(ClickEvent event) {
        switch (action) {
            case 0:
                host.prefs.edit().putBoolean("dralalio.launcher.key.WEATHER_ENABLED", event.checked).apply();
                break;
            case 1:
                host.prefs.edit().putBoolean("dralalio.launcher.key.SHOW_BATTERY", event.checked).apply();
                break;
            // Any action other than 0 and 1, not just 4, lands here: it stores the clock switch
            // and sets a result asking the caller to recreate the home screen.
            default:
                host.prefs.edit().putBoolean("dralalio.launcher.key.SHOW_CLOCK", event.checked).apply();
                ((Activity) host.context).setResult(Activity.RESULT_OK, new Intent(HomeRecreateAction.RECREATE_HOME_ACTIVITY.name()));
        }
    }
}
