package app.backup;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.MediaClock;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.StandaloneMediaClock;

/**
 * Starts on an internal StandaloneMediaClock; delegate, the renderer's clock, stays null until
 * assigned elsewhere.
 */
public final class FallbackMediaClock implements MediaClock {
    /**
     * May be null. getPositionUs reads it only when usingStandaloneClock is false, so that flag
     * must stay true until delegate is set.
     */
    public MediaClock delegate;
    public final StandaloneMediaClock standaloneClock;
    public Renderer renderer;
    public boolean usingStandaloneClock;
    public boolean closed;
    public final Timeout timeout;

    @Override
    public final long getPositionUs() {
        // While on the standalone clock only it is read, so a null delegate is never touched there.
        return this.usingStandaloneClock ? this.standaloneClock.getPositionUs() : this.delegate.getPositionUs();
    }

    @Override
    public final boolean hasSkippedSilenceSinceLastCall() {
        // The standalone clock never reports skipped silence.
        return this.usingStandaloneClock ? false : this.delegate.hasSkippedSilenceSinceLastCall();
    }

    @Override
    public final PlaybackParameters getPlaybackParameters() {
        // The delegate is read once into a local, so the null check and the call both see the same
        // clock.
        MediaClock source = this.delegate;
        // The parameters come from the delegate whenever one exists, regardless of usingStandaloneClock.
        return source != null ? source.getPlaybackParameters() : this.standaloneClock.getPlaybackParameters();
    }

    @Override
    public final void setPlaybackParameters(PlaybackParameters parameters) {
        if (this.delegate != null) {
            this.delegate.setPlaybackParameters(parameters);
            // The standalone clock is given the delegate's parameters in place of the caller's,
            // so it mirrors the delegate.
            parameters = this.delegate.getPlaybackParameters();
        }

        this.standaloneClock.setPlaybackParameters(parameters);
    }

    public FallbackMediaClock(Timeout timeout, Clock clock) {
        this.timeout = timeout;
        this.standaloneClock = new StandaloneMediaClock(clock);
        // The clock starts on the standalone clock because no delegate exists yet.
        this.usingStandaloneClock = true;
    }

}
