/*
 * Empty marker interface with no members for implementers to provide.
 */
package app.backup;

public interface Marker2 {
}
