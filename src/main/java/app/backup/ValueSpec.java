package app.backup;

/**
 * Describes the values a ValueGenerator makes; callers use no members of it.
 */
public interface ValueSpec {
}
