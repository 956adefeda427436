package app.backup;

/**
 * Empty marker type; it declares no members.
 */
public interface Marker {
}
