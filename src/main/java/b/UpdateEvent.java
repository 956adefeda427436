package b;

/** An update. */
public final class UpdateEvent {
}
