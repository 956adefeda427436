package common;

import android.media.session.MediaController;

import app.backup.PlaybackSession;

import java.util.Collections;
import java.util.List;

/** The notification listener's view of the media sessions: the active ones and the one the home screen shows. */
public final class SessionState {
    /**
     * Starts as an empty list, never null.
     */
    public List<MediaController> controllers = Collections.emptyList();
    /**
     * Null until a session is bound.
     */
    public PlaybackSession boundController;
}
