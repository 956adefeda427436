/*
 * Base for a media3 Renderer that reads samples from a SampleStream for a subclass and builds its
 * playback errors. enable() stores the stream, formats, start position and offset, then passes
 * them to onStreamChanged(). readSource() then pulls data, shifting sample and subsample times by
 * streamOffsetUs and advancing readingPositionUs. That position drops to Long.MIN_VALUE once end
 * of stream is read. createRendererException() adds the renderer name, its index and the format's
 * support level from supportsFormat().
 */
package app.backup;

import androidx.media3.common.Format;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Clock;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.MediaClock;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.RendererConfiguration;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import androidx.media3.exoplayer.source.SampleStream;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

public abstract class BaseRenderer implements Renderer {
  public boolean creatingRendererException;
  public RendererConfiguration configuration;
  public TimestampHolder timeUs;
  public long offsetUs;
  public boolean streamEnded;
  public RendererState currentState;
  public Format[] streams;
  public int renderState;
  public SampleStream sampleStream;
  public long streamOffsetUs;
  public final Object lock = new Object();
  public int rendererIndex;
  public final int trackType;
  public final DecoderInputBuffer inputBuffer;
  public FormatHolder formatHolder;
  public Clock rendererClock;

  public BaseRenderer(int trackType) {
    this.trackType = trackType;
    this.inputBuffer = new DecoderInputBuffer(2, 0);
    // Long.MIN_VALUE until enable() sets the stream's start position.
    this.readingPositionUs = Long.MIN_VALUE;
    this.currentState = RendererState.DISABLED;
  }

  public MediaClock getMediaClock() {
    return null;
  }

  public void onStarted() {
  }

  public final void reset() {
    // Throws IllegalStateException unless renderState is 0; the input buffer is cleared before the
    // subclass hook runs.
    Assertions.checkState(this.renderState == 0);
    this.inputBuffer.clear();
    onReset();
  }

  public int getAdaptiveSupport() {
    return 0;
  }

  public void onEnabled() {
  }

  public final boolean hasReadStreamToEnd() {
    // True both before enable() and after readSource() has met an end-of-stream buffer, since both
    // leave readingPositionUs at Long.MIN_VALUE.
    return this.readingPositionUs == Long.MIN_VALUE;
  }

  public final ExoPlaybackException createDecoderException(MediaCodecUtil.DecoderQueryException
      decoderQueryException, Format format) {
    // Uses error code 4002 and marks the error as not recoverable.
    return createRendererException(4002, format, decoderQueryException, false);
  }

  public void onEnabledChanged(boolean enabled, boolean resetRenderer) {
  }

  public void onReset() {
  }

  public abstract void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs);

  public final int readSource(FormatHolder formatHolder, DecoderInputBuffer decoderInputBuffer, int flags) {
    SampleStream sampleStream = this.sampleStream;
    // getClass() throws NullPointerException here if enable() has not supplied a stream.
    sampleStream.getClass();
    int result = sampleStream.readData(formatHolder, decoderInputBuffer, flags);
    if (result == -4) {
      // An end-of-stream buffer marks the stream as fully read; it is passed on as -4 only when
      // streamEnded is set, otherwise the caller gets -3.
      if (decoderInputBuffer.isEndOfStream()) {
        this.readingPositionUs = Long.MIN_VALUE;
        return this.streamEnded ? -4 : -3;
      }
      // Sample times are moved into renderer time: timeUs 1000 with streamOffsetUs 5000 becomes
      // 6000, and readingPositionUs keeps the largest such value.
      long timestampUs = decoderInputBuffer.timeUs + this.streamOffsetUs;
      decoderInputBuffer.timeUs = timestampUs;
      this.readingPositionUs = Math.max(this.readingPositionUs, timestampUs);
    } else if (result == -5) {
      Format format = formatHolder.format;
      format.getClass();
      long subsampleOffsetUs = format.subsampleOffsetUs;
      // Long.MAX_VALUE means the format has no subsample offset, so it is left as is; otherwise a
      // rebuilt Format with the shifted offset replaces the one in the holder.
      if (subsampleOffsetUs != Long.MAX_VALUE) {
        Format.Builder builder = format.buildUpon();
        builder.setSubsampleOffsetUs(subsampleOffsetUs + this.streamOffsetUs);
        formatHolder.format = builder.build();
      }
    }
    return result;
  }

  public final ExoPlaybackException createRendererException(int supportedFormat,
      Format format, Exception exception, boolean isRecoverable) {
    int result;
    // The flag blocks re-entry: if supportsFormat() itself creates a renderer exception, the
    // nested call skips the query and uses 4. Only the low three bits of the query result are
    // kept.
    if (format != null && !creatingRendererException) {
      creatingRendererException = true;
      try {
        int supportsFormat = supportsFormat(format);
        result = (supportsFormat & 7);
      } catch (ExoPlaybackException e) {
        // A query that throws also falls back to 4, and finally clears the flag on every path.
        result = 4;
      } finally {
        creatingRendererException = false;
      }
    } else {
      // A missing format or a nested call falls back to support value 4.
      result = 4;
    }

    return ExoPlaybackException.createForRenderer(exception,
        getName(),
        rendererIndex,
        format,
        format == null ? 4 : result,
        isRecoverable,
        supportedFormat);
  }

  public abstract String getName();

  public abstract boolean isReady();
  /**
   * Largest offset-shifted sample time read so far, or Long.MIN_VALUE before enable() or at end of
   * stream.
   */
  public long readingPositionUs;

  public abstract void render(long positionUs, long elapsedUs);

  public abstract void setCurrentStreamFinal(boolean old, long positionUs);

  public abstract int supportsFormat(Format format) throws ExoPlaybackException;

  public void onPositionDiscontinuity() {
  }

  @Override
  public void handleMessage(int messageType, Object payload) {
  }

  public final void enable(Format[] formats, SampleStream sampleStream, long positionUs,
      long streamOffsetUs, MediaPeriodId mediaPeriodId) {
    // Throws IllegalStateException while streamEnded is still set.
    Assertions.checkState(!this.streamEnded);
    this.sampleStream = sampleStream;
    // Each stream is read from its own start position.
    this.readingPositionUs = positionUs;
    this.streams = formats;
    this.streamOffsetUs = streamOffsetUs;
    onStreamChanged(formats, positionUs, streamOffsetUs);
  }

  public abstract boolean isSourceReady();

  public void onPlaybackSpeedChanged(float newRate, float newTargetRate) {
  }

  public void onStopped() {
  }

  public void onDisabled() {
  }

  public abstract void onRelease();
}
