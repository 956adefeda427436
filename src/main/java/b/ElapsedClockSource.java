/*
 * Tracks a playback position in microseconds that moves forward with the device's elapsed real
 * time once started, scaled by the current playback speed. start sets the elapsed-realtime
 * baseline. getPositionUs adds the time since that baseline to the stored position. setPositionUs
 * resets both values. setPlaybackParameters first folds the time gained at the old speed into the
 * stored position, so that time is not rescaled later.
 */
package b;

import android.os.SystemClock;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.MediaClock;

public final class ElapsedClockSource implements MediaClock {
    public final Clock clock;
    public long lastElapsedRealtime;
    public long positionUs;
    public PlaybackParameters parameters;
    public boolean started;

    public ElapsedClockSource(Clock clock) {
        this.clock = clock;
        this.parameters = PlaybackParameters.DEFAULT;
    }

    @Override
    public final boolean hasSkippedSilenceSinceLastCall() {
        // Always reports that no silence was skipped.
        return false;
    }

    @Override
    public final void setPlaybackParameters(PlaybackParameters value) {
        // Rebasing here keeps the time already gained at the old speed. Without it, the new speed
        // would be applied to the whole interval since the last baseline.
        if (started) {
            setPositionUs(getPositionUs());
        }

        parameters = value;
    }

    @Override
    public final long getPositionUs() {
        // Before start, the stored position is returned unchanged.
        long position = positionUs;
        long delta;
        long elapsed;
        if (started) {
            ((androidx.media3.common.util.SystemClock) clock).getClass();
            delta = SystemClock.elapsedRealtime();
            elapsed = delta - lastElapsedRealtime;
            PlaybackParameters current = parameters;
            // Speed exactly 1.0 converts the elapsed time as it is; any other speed scales it.
            if (current.speed == 1.0F) {
                delta = Util.msToUs(elapsed);
            } else {
                // Example: 250 ms elapsed at speed 2.0 adds 500000 us, while at speed 1.0 it adds
                // 250000 us.
                delta = current.getMediaTimeUsForPlayoutTimeMs(elapsed);
            }

            position += delta;
        }

        return position;
    }

    public final void start() {
        // Repeated calls keep the first baseline, so starting twice does not lose elapsed time.
        if (!started) {
            ((androidx.media3.common.util.SystemClock) clock).getClass();
            lastElapsedRealtime = SystemClock.elapsedRealtime();
            started = true;
        }
    }

    public final void setPositionUs(long position) {
        positionUs = position;
        // When the clock is stopped, only the position changes and the baseline waits for start.
        if (started) {
            ((androidx.media3.common.util.SystemClock) clock).getClass();
            lastElapsedRealtime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public final PlaybackParameters getPlaybackParameters() {
        return parameters;
    }
}
