package b;

/** The event recorder's logger. */
public final class DefaultLogger {
}
