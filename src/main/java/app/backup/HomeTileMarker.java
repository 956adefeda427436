/*
 * Declares a marker interface that adds no members to BaseMarker.
 */
package app.backup;

public interface HomeTileMarker extends BaseMarker {
}
