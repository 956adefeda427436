/*
 * Declares ActionMarker, an empty interface with no methods to implement.
 */
package app.backup;

public interface ActionMarker {}
