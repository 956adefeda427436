package app.backup;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.MediaClock;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.StandaloneMediaClock;

/**
 * Starts in buffer mode, reading from an internal StandaloneMediaClock; delegate stays null until
 * assigned elsewhere.
 */
public final class ResettableSource implements MediaClock {
    public MediaClock delegate;
    public final StandaloneMediaClock buffer;
    public Renderer segment;
    public boolean usingBuffer;
    public boolean closed;
    public final Timeout timeout;

    @Override
    public final long getPositionUs() {
        // In buffer mode only the buffer is consulted, so a null delegate is never touched there.
        return this.usingBuffer ? this.buffer.getPositionUs() : this.delegate.getPositionUs();
    }

    @Override
    public final boolean hasSkippedSilenceSinceLastCall() {
        // The standalone buffer never reports this state.
        return this.usingBuffer ? false : this.delegate.hasSkippedSilenceSinceLastCall();
    }

    @Override
    public final PlaybackParameters getPlaybackParameters() {
        MediaClock source = this.delegate;
        // Trailers come from the delegate whenever one exists, regardless of usingBuffer.
        PlaybackParameters trailers = source != null ? source.getPlaybackParameters() : this.buffer.getPlaybackParameters();
        return trailers;
    }

    @Override
    public final void setPlaybackParameters(PlaybackParameters body) {
        if (this.delegate != null) {
            this.delegate.setPlaybackParameters(body);
            // The body given to the buffer is replaced by the delegate's trailers, so the buffer
            // mirrors the delegate instead of the caller's value.
            body = this.delegate.getPlaybackParameters();
        }

        this.buffer.setPlaybackParameters(body);
    }

    public ResettableSource(Timeout timeout, Clock delegate) {
        this.timeout = timeout;
        this.buffer = new StandaloneMediaClock(delegate);
        this.usingBuffer = true;
    }

}
