/*
 * Contract for a seekable playback clock that reports position, duration and which events it
 * accepts.
 */
package app.backup;

public interface PlaybackTimer {

    boolean isActive();

    void seekTo(long position);

    long getPosition();

    long getDuration();

    boolean canHandle(PlaybackEvent event);
}
