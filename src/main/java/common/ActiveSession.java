package common;

import android.media.session.MediaController;

/** The session that the lookup picked. */
public abstract class ActiveSession {
    public final MediaController controller;

    protected ActiveSession(MediaController controller) {
        this.controller = controller;
    }
}
