package app.backup;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** The media player on the home screen needs the notification access that shows what plays. */
public final class MediaPlayerCheck {
    private final Context context;

    public MediaPlayerCheck(Context context) {
        this.context = context;
    }

    public boolean isAvailable() {
        // True only while this app's own package holds notification listener access; the system is
        // asked again on every call.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
