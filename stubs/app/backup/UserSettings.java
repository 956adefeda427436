package app.backup;

/**
 * Stand-in for a type of the analytics measurement service (not here): the consent settings it answers with.
 * Callers read no members of it.
 */
public final class UserSettings {
}
