package b;

/** The service side that an event recorder belongs to. */
public final class RecorderHost {
}
