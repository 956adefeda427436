package app.backup;

import android.app.Notification;
import android.app.PendingIntent;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.view.View;

/** How a media session's player is reached: its app, its posted notification, and a tap through that notification. */
public final class SessionPolicy {
    public final AppKey actions;
    /** The player's posted notification; an empty one when it has none. */
    public final Notification context;
    public final MediaController controller;
    /** The home screen handles its sessions itself. */
    public final boolean isAvailable = true;

    public SessionPolicy(MediaController controller, Notification notification) {
        this.controller = controller;
        // The package name is read once, here.
        this.actions = new AppKey(controller.getPackageName());
        this.context = notification;
    }

    /** Whether the player takes skips. */
    public boolean canSkip(Router router) {
        // A player that has reported no state counts as one that can't skip.
        PlaybackState state = controller.getPlaybackState();
        return state != null && (state.getActions() & PlaybackState.ACTION_SKIP_TO_NEXT) != 0;
    }

    /** Opens the player through its notification's content intent; false when it has none. */
    public boolean handleClick(Router router, View view) {
        // A notification without a content intent, such as an empty one, leaves the click
        // unhandled.
        PendingIntent intent = context.contentIntent;
        if (intent == null) {
            return false;
        }
        try {
            PendingLauncher.launch(intent, view.getContext(), null, TransitionOptions.makeOptions(view.getContext(), view));
            return true;
        } catch (PendingIntent.CanceledException e) {
            return false;
        }
    }
}
