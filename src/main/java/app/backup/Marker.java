/*
 * Declares an empty interface with no methods or constants.
 */
package app.backup;

public interface Marker {}
