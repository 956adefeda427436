package app.backup;

/**
 * Stand-in for a type of the analytics measurement service (not here): the app's metadata that its calls carry.
 * Callers read no members of it.
 */
public final class RemoteCallback {
}
