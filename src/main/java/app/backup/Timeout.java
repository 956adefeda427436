package app.backup;

/** The listener FallbackMediaClock is given; it calls no member of it. */
public interface Timeout {
}
