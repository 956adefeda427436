package backup;

/** A registered listener's identity. */
public final class ListenerToken {
}
