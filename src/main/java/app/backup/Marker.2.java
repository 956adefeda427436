package app.backup;

/**
 * Marker interface with no members.
 */
public interface Marker {}
