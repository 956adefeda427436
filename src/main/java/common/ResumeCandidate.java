package common;

import android.media.session.MediaController;

/** A listed player's session that keeps playing until endsAt (elapsedRealtime ms). */
public final class ResumeCandidate extends ActiveSession {
    public final long endsAt;

    public ResumeCandidate(MediaController controller, long endsAt) {
        super(controller);
        this.endsAt = endsAt;
    }
}
