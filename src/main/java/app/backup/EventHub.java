package app.backup;

/** The presenter's events; the navigator is handed it. */
public final class EventHub {
}
