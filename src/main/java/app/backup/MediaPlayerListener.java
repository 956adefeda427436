package app.backup;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import dralalio.launcher.R;

/** The media player switch: stores it while notification access is granted, else asks for the access. */
public final class MediaPlayerListener implements ViewClickListener {
    private final boolean available;
    private final SettingsHost host;

    /**
     * available is the access state when the page was built; screen is not kept.
     */
    public MediaPlayerListener(boolean available, SettingsHost host, PreferenceScreen screen) {
        this.available = available;
        this.host = host;
    }

    @Override
    public void onClick(ClickEvent event) {
        // Access granted since the page was built counts too.
        if (available || host.mediaPlayer.isAvailable()) {
            // Saving and the recreate result happen only with access; without it the preference
            // stays unchanged and the access dialog opens instead.
            host.prefs.edit().putBoolean("dralalio.launcher.key.SHOW_MEDIA_PLAYER", event.checked).apply();
            // the home screen shows or hides its now-playing row when it is built again
            ((Activity) host.context).setResult(Activity.RESULT_OK, new Intent(HomeRecreateAction.RECREATE_HOME_ACTIVITY.name()));
        } else {
            // The enable-setting dialog (DialogBuilderFunction): its OK opens the notification access settings.
            DialogHelper.show(host.context, new DialogBuilderFunction(R.string.media_player_notification_access,
                    new DeviceLink(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)), 6));
        }
    }
}
