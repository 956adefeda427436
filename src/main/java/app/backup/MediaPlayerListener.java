package app.backup;

import android.content.Intent;
import android.provider.Settings;

/** The media player switch: stores it while notification access is granted, else asks for the access. */
public final class MediaPlayerListener implements ViewClickListener {
    private final boolean available;
    private final SettingsHost host;

    public MediaPlayerListener(boolean available, SettingsHost host, PreferenceScreen screen) {
        this.available = available;
        this.host = host;
    }

    @Override
    public void onClick(ClickEvent event) {
        if (available) {
            host.prefs.edit().putBoolean("dralalio.launcher.key.SHOW_MEDIA_PLAYER", event.checked).apply();
        } else {
            host.context.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        }
    }
}
