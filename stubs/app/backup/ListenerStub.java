package app.backup;

/**
 * Stand-in for a type of the analytics measurement service (not here): a user property sent to it.
 * Callers read no members of it.
 */
public final class ListenerStub {
}
