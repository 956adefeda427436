package app.backup;

/** A listener to register for sessions. */
public final class ListenerRequest {
}
