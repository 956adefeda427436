package app.backup;

/**
 * An event a PlaybackTimer may handle; callers use no members of it.
 */
public interface PlaybackEvent {
}
