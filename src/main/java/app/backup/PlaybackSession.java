/*
 * Groups an active session's MediaController, its id and its launch policy as fields fixed at
 * construction. It does no work of its own.
 */
package app.backup;

import android.media.session.MediaController;

/** An active media session that the home screen shows. */
public final class PlaybackSession {
    public final MediaController controller;
    public final int controllerId;
    public final SessionPolicy launcher;

    public PlaybackSession(MediaController controller, int controllerId, SessionPolicy launcher) {
        this.controller = controller;
        this.controllerId = controllerId;
        this.launcher = launcher;
    }
}
