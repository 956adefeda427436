/*
 * Declares an empty interface that only extends MarkerBase, adding no members.
 */
package app.backup;

public interface ChildMarker extends MarkerBase {}
