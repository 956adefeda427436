package b;

import android.os.SystemClock;

/**
 * Position advances with elapsedRealtime only while started; otherwise it stays at positionUs.
 */
public final class ElapsedClockSource implements Source {
    public final TimeProvider clock;
    public long lastElapsedRealtime;
    public long positionUs;
    public PlaybackParams parameters;
    public boolean started;

    public ElapsedClockSource(TimeProvider clock) {
        this.clock = clock;
        this.parameters = PlaybackParams.DEFAULT;
    }

    @Override
    public final boolean hasDiscontinuity() {
        return false;
    }

    @Override
    public final void setPlaybackParameters(PlaybackParams value) {
        // Rebases first, so time already elapsed is counted at the old speed before the new
        // parameters apply.
        if (started) {
            setPositionUs(getPositionUs());
        }

        parameters = value;
    }

    @Override
    public final long getPositionUs() {
        long position = positionUs;
        long delta;
        long elapsed;
        if (started) {
            ((SystemTimeProvider) clock).getClass();
            delta = SystemClock.elapsedRealtime();
            elapsed = delta - lastElapsedRealtime;
            PlaybackParams current = parameters;
            // Speed exactly 1.0 uses convertElapsed; any other speed scales by speedFactor.
            if (current.speed == 1.0F) {
                delta = TimeUtil.convertElapsed(elapsed);
            } else {
                delta = elapsed * current.speedFactor;
            }

            position += delta;
        }

        return position;
    }

    /**
     * Calling start while already started keeps the earlier reference time.
     */
    public final void start() {
        if (!started) {
            ((SystemTimeProvider) clock).getClass();
            lastElapsedRealtime = SystemClock.elapsedRealtime();
            started = true;
        }
    }

    /**
     * Resets the reference time so time elapsed before this call is not added again.
     */
    public final void setPositionUs(long position) {
        positionUs = position;
        if (started) {
            ((SystemTimeProvider) clock).getClass();
            lastElapsedRealtime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public final PlaybackParams getPlaybackParameters() {
        return parameters;
    }
}
