package common;

import android.media.session.MediaController;

/** An unlisted player's active session. */
public final class PausedController extends ActiveSession {
    public PausedController(MediaController controller) {
        super(controller);
    }
}
