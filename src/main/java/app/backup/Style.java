package app.backup;

/** A node's own look; nodes without one return null. */
public final class Style {
}
